/*
 * Row holder for the item_fav1 layout. It caches the same titles, counter and trash icon as
 * ViewHolderDB, looked up by the same ids. The card is found by id cardView1 and kept in
 * relativeLayout1, so binding code written for ViewHolderDB must use that field name here.
 */
package com.torvevo.kamel.mp3.full.quran.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.R;

public class ViewHolderDB1 extends RecyclerView.ViewHolder {
   public TextView surahTitle4;
   public TextView surahTitle3;
   public TextView surahTitle2;
   public TextView surahTitle1;
   public TextView surahTitle;
   public TextView number;
   public CardView relativeLayout1;
   public ImageView trash;

    public ViewHolderDB1(LayoutInflater inflater, ViewGroup container) {
        // The row is inflated without attaching it to the container, since RecyclerView adds rows
        // itself.
        super(inflater.inflate(R.layout.item_fav1, container, false));
        surahTitle4=itemView.findViewById(R.id.title_list4);
        surahTitle3=itemView.findViewById(R.id.title_list3);
        surahTitle2=itemView.findViewById(R.id.title_list2);
        surahTitle1=itemView.findViewById(R.id.title_list1);
        surahTitle=itemView.findViewById(R.id.title_list);
        number=itemView.findViewById(R.id.counter);
        relativeLayout1=itemView.findViewById(R.id.cardView1);
        trash=itemView.findViewById(R.id.trash);
    }
}
