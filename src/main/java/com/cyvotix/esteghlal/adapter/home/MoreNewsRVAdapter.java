/*
 * Lists news items, each with a title and a preview image loaded from AppConstants.newsImagesUrl
 * plus the item's image name. Tapping the image loads NewsDetailsFragment with the image URL,
 * title, description and video value as arguments. A play button appears only for items with a
 * video. Pressing it empties the "exo_position" preference and starts VideoPlayerActivity with
 * AppConstants.newsVideosUrl plus the video value. The context is captured in onCreateViewHolder
 * and used by binding and playVideo.
 */
package com.cyvotix.esteghlal.adapter.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.fragment.home.NewsDetailsFragment;
import com.cyvotix.esteghlal.model.MoreNews;

import java.util.ArrayList;

import app.config.AppConstants;

public class MoreNewsRVAdapter extends RecyclerView.Adapter<MoreNewsRVAdapter.DataObjectHolder> {

    /**
     * Items to show; onBindViewHolder returns without binding when this is null.
     */
    public ArrayList<MoreNews.Datum> dataSet;
    public Context context;

    public MoreNewsRVAdapter(ArrayList<MoreNews.Datum> dataSet) {
        this.dataSet = dataSet;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_title;
        public AppCompatImageView img_preview;
        public RippleView rpl_play_video, rpl_like_video, rpl_share_video;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            img_preview = itemView.findViewById(R.id.img_preview);
            rpl_play_video = itemView.findViewById(R.id.rpl_play_video);
            rpl_like_video = itemView.findViewById(R.id.rpl_like_video);
            rpl_share_video = itemView.findViewById(R.id.rpl_share_video);
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_news, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataObjectHolder holder, int position) {

        if (dataSet == null) return;

        final MoreNews.Datum datum = dataSet.get(position);

        holder.txt_title.setText(datum.getTitle());

        // The item stores only an image name, so the full URL is built by prefixing newsImagesUrl.
        Glide.with(this.context)
                .load(AppConstants.newsImagesUrl + datum.getImage())
                .into(holder.img_preview);

        // Visibility is set in both branches because holders are recycled; a GONE left from a
        // video-less item would otherwise hide the button on a later video item.
        if (datum.getVideo() != null) {
            holder.rpl_play_video.setVisibility(View.VISIBLE);
        } else {
            holder.rpl_play_video.setVisibility(View.GONE);
        }


        holder.img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Bundle bundle = new Bundle();
                bundle.putString("NewsImage", AppConstants.newsImagesUrl + datum.getImage());
                bundle.putString("NewsTitle", datum.getTitle());
                bundle.putString("NewsDescription", datum.getDescription());
                // Passes the raw video value, possibly null, without the newsVideosUrl prefix that
                // playVideo adds.
                bundle.putString("VideoUrl", datum.getVideo());

                Fragment fragment = new NewsDetailsFragment();
                fragment.setArguments(bundle);
                // Loaded with an empty tag.
                MainActivity.loadFragment(fragment, "");

            }
        });

        // Reacts when the ripple animation finishes, not at the moment of touch.
        holder.rpl_play_video.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                playVideo(datum, rippleView);
            }
        });

    }

    /**
     * Empties the stored "exo_position" value with a synchronous commit, then starts the player.
     * For example, a video value "a.mp4" produces newsVideosUrl + "a.mp4" as the URL.
     */
    public void playVideo(MoreNews.Datum datum, RippleView rippleView) {
        // clear position
        SharedPreferences.Editor editor = context.getSharedPreferences("exo_position", Context.MODE_PRIVATE).edit();
        editor.putString("value", "");
        editor.commit();

        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("VideoUrl", AppConstants.newsVideosUrl + datum.getVideo());
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
