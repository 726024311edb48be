/*
 * Lists news items with an image, a title and, when the item has a video, a play button. Each
 * row's holder looks up its views on every bind and wires two actions: the play button opens the
 * video player on the news video URL, and the image logs a visit event and opens a details
 * fragment through MainActivity with the item's fields in a bundle. The context passed to the
 * constructor, not the parent's, is the one used to start the player.
 */
package com.cyvotix.esteghlal.adapter.home;

import android.app.Activity;
import android.app.FragmentManager;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.fragment.home.NewsDetailsFragment;
import com.cyvotix.esteghlal.model.HomeResponse;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ads.AppUtils;
import app.config.AppConstants;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.NewsHolder> {

    public List<HomeResponse.Data.News> data;
    public Context context;

    public HomeNewsAdapter(Context context, List<HomeResponse.Data.News> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_view, parent, false);
        NewsHolder newsHolder = new NewsHolder(view);
        return newsHolder;
    }

    public class NewsHolder extends RecyclerView.ViewHolder{

        public AppCompatImageView image;
        public AppCompatTextView description;
        public RippleView playButton;
        public View itemView;

        public NewsHolder(View itemView){
            super(itemView);
            // Kept so onBindViewHolder can find the child views; the constructor itself looks up
            // none of them.
            this.itemView = itemView;


        }

        public void playVideo(List<HomeResponse.Data.News> data , int position, RippleView rippleView){
            // Before launching, an empty string is written under "value" in the "exo_position"
            // preferences; commit writes it synchronously, so the value is stored before the
            // player activity starts.
            SharedPreferences sharedPreferences = context.getSharedPreferences("exo_position", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("value" , "");
            editor.commit(); // commit changes


           Intent intent = new Intent(context , VideoPlayerActivity.class);
           // The player gets the full URL: newsVideosUrl followed by the item's video name.
           intent.putExtra("VideoUrl" , AppConstants.newsVideosUrl + data.get(position).getVideo());
           context.startActivity(intent);
        }

        public void openNewsDetails(List<HomeResponse.Data.News> data , int position , View view){
            String name = AppConstants.newsVisitKey;
            AppUtils.logEvent("NewsId", data.get(position).getId() + "" , name);

            Bundle bundle = new Bundle();
            bundle.putString("NewsImage" , AppConstants.newsImagesUrl + data.get(position).getImage());
            bundle.putString("NewsTitle" , data.get(position).getTitle());
            bundle.putString("NewsDescription" , data.get(position).getDescription());
            // Unlike the image entry, which carries newsImagesUrl as a prefix, this entry holds
            // the video value exactly as stored in the item.
            bundle.putString("VideoUrl" , data.get(position).getVideo());


            NewsDetailsFragment fragment = new NewsDetailsFragment();

            fragment.setArguments(bundle);

            // Handed to a static MainActivity method with an empty tag.
            MainActivity.loadFragment(fragment , "");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
        // Both listeners capture this list and the bind-time position, so a later click reads that
        // index from the list as it is at click time.
        List<HomeResponse.Data.News> newsData = data;
        holder.image = holder.itemView.findViewById(R.id.add_image);
        holder.description = holder.itemView.findViewById(R.id.txt_description);
        holder.playButton = (RippleView) holder.itemView.findViewById(R.id.rpl_play_video);

        Glide.with(holder.itemView).load(AppConstants.newsImagesUrl + data.get(position).getImage()).into(holder.image);

        holder.description.setText(data.get(position).getTitle());

        // A null video hides the play button; GONE also releases its layout space.
        if (data.get(position).getVideo() != null)
            holder.playButton.setVisibility(View.VISIBLE);
        else holder.playButton.setVisibility(View.GONE);

        holder.playButton.setOnRippleCompleteListener(v -> holder.playVideo(newsData , position, v));

        holder.image.setOnClickListener(view -> holder.openNewsDetails(newsData , position, view));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }





}
