/*
 * Row holder for the item_fav layout. It inflates the row once and caches five title text views, a
 * counter text, the card container and a trash icon for an adapter to bind. Every view is a public
 * field looked up by id in the constructor, so all are set before any bind.
 */
package com.torvevo.kamel.mp3.full.quran.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.R;

public class ViewHolderDB extends RecyclerView.ViewHolder {
   public TextView surahTitle4;
   public TextView surahTitle3;
   public TextView surahTitle2;
   public TextView surahTitle1;
   public TextView surahTitle;
   public TextView number;

   /**
    * Despite its name, this holds the CardView with id cardView.
    */
   public CardView relativeLayout;
   public ImageView trash;

    public ViewHolderDB(LayoutInflater inflater, ViewGroup container) {
        // The row is inflated without attaching it to the container, since RecyclerView adds rows
        // itself.
        super(inflater.inflate(R.layout.item_fav, container, false));
        surahTitle4=itemView.findViewById(R.id.title_list4);
        surahTitle3=itemView.findViewById(R.id.title_list3);
        surahTitle2=itemView.findViewById(R.id.title_list2);
        surahTitle1=itemView.findViewById(R.id.title_list1);
        surahTitle=itemView.findViewById(R.id.title_list);
        number=itemView.findViewById(R.id.counter);
        relativeLayout=itemView.findViewById(R.id.cardView);
        trash=itemView.findViewById(R.id.trash);
    }
}
