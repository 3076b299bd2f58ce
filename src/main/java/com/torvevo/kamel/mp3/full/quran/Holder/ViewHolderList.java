/*
 * Row holder for the item_list layout. It inflates the row once and caches five title text views,
 * a counter, the card container, a favourite icon and an option icon for an adapter to bind.
 * Unlike the two favourite holders it has no trash view, and it has two image views that binding
 * code can give click handling.
 */
package com.torvevo.kamel.mp3.full.quran.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.R;

public class ViewHolderList extends RecyclerView.ViewHolder {
   public TextView surahTitle;
   public TextView surahTitle1;
   public TextView surahTitle2;
   public TextView surahTitle3;
   public TextView surahTitle4;
   public TextView number;
   public CardView relativeLayout;
   public ImageView mFavourite;
   public ImageView option;

    public ViewHolderList(LayoutInflater inflater, ViewGroup container) {
        super(inflater.inflate(R.layout.item_list, container, false));
        surahTitle=itemView.findViewById(R.id.title_list);
        surahTitle1=itemView.findViewById(R.id.title_list1);
        surahTitle2=itemView.findViewById(R.id.title_list2);
        surahTitle3=itemView.findViewById(R.id.title_list3);
        surahTitle4=itemView.findViewById(R.id.title_list4);
        number=itemView.findViewById(R.id.counter);
        relativeLayout=itemView.findViewById(R.id.cardView);
        // The favourite icon is looked up by id fav and the option icon by id optionList.
        mFavourite=itemView.findViewById(R.id.fav);
        option=itemView.findViewById(R.id.optionList);
    }
}
