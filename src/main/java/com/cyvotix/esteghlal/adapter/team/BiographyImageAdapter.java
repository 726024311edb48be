/*
 * Shows a list of player images: each row inflates the team image item layout, and Glide loads the
 * full file path of the matching Files entry into its image view. The list passed to the
 * constructor is used as given, so its size sets the row count and its order sets the row order.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.bumptech.glide.Glide;

import java.util.List;

public class BiographyImageAdapter extends RecyclerView.Adapter<BiographyImageAdapter.ViewHolder> {

    public Context context;
    public List<PlayerResponse.Data.Player.Files> data;


    public BiographyImageAdapter(Context context, List<PlayerResponse.Data.Player.Files> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The request uses the stored context, not the parent's, so its Glide lifecycle follows
        // that context. The image is loaded again on every bind so that a recycled row shows its
        // new file.
        Glide.with(context).load(data.get(position).getFullFilePath()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public AppCompatImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView = itemView.findViewById(R.id.item_image);
        }
    }
}
