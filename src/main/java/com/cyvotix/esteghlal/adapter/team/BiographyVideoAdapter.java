/*
 * Lists player videos as cover thumbnails with a play button, backed by the given Files list.
 * Binding only loads each entry's cover image with rounded corners. The play listener is set once
 * per holder; on click it reads the row's position, clears the saved playback position and opens
 * VideoPlayerActivity with that entry's full file path.
 */
package com.cyvotix.esteghlal.adapter.team;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.ads.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.ui.PlayerView;

public class BiographyVideoAdapter extends RecyclerView.Adapter<BiographyVideoAdapter.ViewHolder> {

    public Context context;
    public List<PlayerResponse.Data.Player.Files> data;
    public List<PlayerView> playerList = new ArrayList<>();


    public BiographyVideoAdapter(Context context, List<PlayerResponse.Data.Player.Files> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_team_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Loads through the application context and rounds the corners by 5 pixels; the cover path
        // is separate from the file path the play button sends.
        Glide.with(App.context)
                .load(data.get(position).getFullVideoCoverPath())
                .transform(new RoundedCorners(5))
                .into(holder.cover);


    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView cover, play;


        public ViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.player_image);
            play = itemView.findViewById(R.id.play_button);

            // The listener is attached when the holder is created, not in onBindViewHolder, so it
            // calls getAdapterPosition on each click to find the row the holder currently shows.
            play.setOnClickListener(view1 -> {
                // Clear the stored playback position before opening the player
                new PreferenceStore(context, "exo_position").setValue("");

                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("VideoUrl", data.get(getAdapterPosition()).getFullFilePath());
                // Needed because the adapter's context may not be an Activity, and starting an
                // activity from a non-Activity context without the new-task flag fails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });

        }
    }
}
