/*
 * Lists match highlights, each with a title and a cover image, and opens VideoPlayerActivity with
 * the entry's video URL when its ripple animation completes. The context stored in
 * onCreateViewHolder is reused by both binding and playVideo, so neither works before a holder has
 * been created.
 */
package com.cyvotix.esteghlal.adapter.match.highlights;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.model.MatchResponse;

import java.util.List;

import app.common.util.helper.TextHelper;

public class HighlightRVAdapter extends RecyclerView.Adapter<HighlightRVAdapter.DataObjectHolder> {

    public Context context;
    public List<MatchResponse.Data.Match.Detail> dataSet;

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView txt_description;
        public AppCompatImageView img_preview;
        public RippleView rpl_play_video;

        public DataObjectHolder(View itemView) {
            super(itemView);

            txt_description = itemView.findViewById(R.id.txt_description);
            img_preview = itemView.findViewById(R.id.add_image);
            rpl_play_video = itemView.findViewById(R.id.rpl_play_video);
        }
    }

    public HighlightRVAdapter(List<MatchResponse.Data.Match.Detail> myDataSet) {
        dataSet = myDataSet;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        // Highlight rows reuse the home_news_view layout, whose add_image view holds the cover.
        View view = TextHelper.inflate(parent, R.layout.home_news_view, parent, false);

        return new DataObjectHolder(view);
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        if (dataSet != null) {

            MatchResponse.Data.Match.Detail objects = dataSet.get(position);

            holder.txt_description.setText(objects.getTitle());

            Glide.with(context).load(objects.getFull_path_video_cover()).into(holder.img_preview);

            // The listener fires once the ripple finishes and uses the position captured at this
            // bind.
            holder.rpl_play_video.setOnRippleCompleteListener(rippleView -> playVideo(position, rippleView));
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void playVideo(int i, final RippleView rippleView) {

        // The "value" entry of the "exo_position" preferences is blanked before launch; commit
        // writes synchronously, so the write is done before the activity is started.
        SharedPreferences.Editor editor = context.getSharedPreferences("exo_position", 0).edit();
        editor.putString("value", "");
        editor.commit();
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // The URL is looked up by index in the current list at click time.
        intent.putExtra("VideoUrl", dataSet.get(i).getFull_path_video());
        context.startActivity(intent);
    }
}
