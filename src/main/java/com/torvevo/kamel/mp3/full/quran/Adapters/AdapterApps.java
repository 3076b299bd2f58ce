/*
 * Fills a RecyclerView with app entries, each row showing an icon loaded from a URL, a name, a
 * count text and an install button, using rows from the list given to the constructor. Binding
 * goes through HolderApps. A button tap passes the entry's package name to getInstall, which opens
 * the store page only when isAvailable finds an activity for it, and otherwise shows a short
 * toast.
 */
package com.torvevo.kamel.mp3.full.quran.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvevo.kamel.mp3.full.quran.Holder.HolderApps;
import com.torvevo.kamel.mp3.full.quran.R;
import com.torvevo.kamel.mp3.full.quran.RecyclerData.DataApps;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterApps extends RecyclerView.Adapter<HolderApps> {
    Context context;
    List<DataApps> dataApps;
    public AdapterApps(Context context, List<DataApps> dataApps) {
        this.context = context;
        this.dataApps = dataApps;
    }
    @Override
    public HolderApps onCreateViewHolder(ViewGroup parent, int viewType) {
     return new HolderApps(LayoutInflater.from(parent.getContext()),parent);
    }

    @Override
    public void onBindViewHolder(HolderApps holder, int position) {
        // Captured as final so the click listener opens the package of this position's entry.
        final DataApps info = dataApps.get(position);

        // Picasso loads the image asynchronously and sets it on the icon view.
        Picasso.get().load(info.getImage()).into(holder.icon);


     holder.name.setText(info.getName());
     holder.number_k.setText(info.getNumber_k());
        holder.install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInstall(info.getPackage_name());
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataApps.size();
    }

    /**
     * Builds a VIEW intent for the store details page; for example, package "a.b" gives a URL
     * ending in "?id=a.b".
     */
    void getInstall ( String packageName){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (isAvailable(intent)) {
            // NEW_TASK lets startActivity run from the adapter's context, which need not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
        else {
            Toast.makeText(context, context.getString(R.string.not_availabe),Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Returns true when one or more activities match with MATCH_DEFAULT_ONLY, so startActivity is
     * never called without a handler.
     */
    boolean isAvailable(Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
