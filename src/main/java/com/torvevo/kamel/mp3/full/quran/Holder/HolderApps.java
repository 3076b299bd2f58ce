/*
 * Inflates the item_apps row once and keeps its icon, name, count text and install button so
 * AdapterApps can fill them without repeated lookups.
 */
package com.torvevo.kamel.mp3.full.quran.Holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.R;

public class HolderApps extends RecyclerView.ViewHolder{
    public ImageView icon;
    public TextView name;
    public TextView number_k;
    public Button install;

    public HolderApps(LayoutInflater inflater, ViewGroup container) {
        // The row is not attached here because RecyclerView attaches it itself.
        super(inflater.inflate(R.layout.item_apps, container, false));
        icon=itemView.findViewById(R.id.icon_ads);
        name=itemView.findViewById(R.id.nameApps);
        number_k=itemView.findViewById(R.id.numberDownloads);
        install=itemView.findViewById(R.id.downloads_ads);
    }
}
