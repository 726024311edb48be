/*
 * Lists the sub-items of a service, each row showing a title and an image that Glide loads from
 * the item's full image path. Tapping a row that has a link stores that link in the shared
 * PlayerState.playerUrl and then asks MainActivity to show the BimehFragment instance returned by
 * getInstance. Rows without a link ignore taps.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.services.BimehFragment;
import com.cyvotix.esteghlal.model.ServiceSubItemes;
import com.bumptech.glide.Glide;

import java.util.List;

import app.ads.PlayerState;

public class BimehRVAdapter extends RecyclerView.Adapter<BimehRVAdapter.ViewHolder> {

    public List<ServiceSubItemes.Item> data;
    public Context context;

    public BimehRVAdapter(List<ServiceSubItemes.Item> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public BimehRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same layout_services_item row as the services list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_item, parent, false);
        return new BimehRVAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemTitle.setText(data.get(position).getTitle());
        Glide.with(context).load(data.get(position).getFullPathImage()).into(holder.itemImage);

        // The listener captures the position from this bind and is replaced each time the holder
        // is rebound.
        holder.itemView.setOnClickListener(view -> {
            if (data.get(position).getLink() != null) {
                // The link is written to the static field before the fragment is loaded, so it is
                // already set when the fragment is shown.
                PlayerState.playerUrl = data.get(position).getLink();
                MainActivity.loadFragment(BimehFragment.getInstance(), BimehFragment.getInstance().getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView itemImage;
        public AppCompatTextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            itemTitle = itemView.findViewById(R.id.item_title);
        }
    }

}
