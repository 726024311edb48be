/*
 * Shows Spencer logos loaded with Glide from each item's full logo path. Tapping a logo with a
 * non-null, non-empty link logs an event and opens the link with an ACTION_VIEW intent. When no
 * installed app can handle that intent, the exception is swallowed and the tap has no effect.
 */
package com.cyvotix.esteghlal.adapter.home;

import com.bumptech.glide.Glide;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.Spencer;

import java.util.ArrayList;

import app.config.AppConstants;
import app.ads.AppUtils;

public class SpencerRVAdapter extends RecyclerView.Adapter<SpencerRVAdapter.DataObjectHolder> {

    /**
     * Items to show; onBindViewHolder returns without binding when this is null.
     */
    public ArrayList<Spencer> dataSet;
    public Context context;

    public SpencerRVAdapter(ArrayList<Spencer> dataSet) {
        this.dataSet = dataSet;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView img_spencer;

        public DataObjectHolder(View itemView) {
            super(itemView);
            img_spencer = itemView.findViewById(R.id.img_spencer);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spencer, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataObjectHolder holder, int position) {

        if (dataSet == null) return;

        final Spencer spencer = dataSet.get(position);

        Glide.with(context)
                .load(spencer.getFullPathLogo())
                .into(holder.img_spencer);

        holder.img_spencer.setOnClickListener(view -> {

            // Null and empty links are both skipped, so neither logs an event nor starts an
            // intent.
            if ((null != spencer.getLink()) && !spencer.getLink().equals("")) {
                AppUtils.logEvent("SpencerUrl", spencer.getLink(), AppConstants.spencerVisitKey);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(spencer.getLink()));
                // ActivityNotFoundException is ignored, so a link with no handling app leaves the
                // screen unchanged.
                try {
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
