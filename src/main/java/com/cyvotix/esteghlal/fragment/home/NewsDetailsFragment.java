/*
 * Shows one news item passed in through fragment arguments: a cover image loaded with Glide, a
 * title and description rendered from HTML, and a play button that appears only when a video URL
 * is present. Tapping play clears a stored playback position and opens VideoPlayerActivity with
 * the video path appended to a base URL. The back button hands control to the activity's own back
 * handling. Unlike the list fragments, this view is inflated again on every onCreateView.
 */
package com.cyvotix.esteghlal.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;

import app.config.AppConstants;

import com.bumptech.glide.Glide;

public class NewsDetailsFragment extends Fragment {

  public View rootView;
  public AppCompatImageView img_cover;
  public AppCompatTextView txt_title;
  public AppCompatTextView txt_description;
  public RippleView rlBack;
  public RippleView rpl_play_video;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_news_details, container, false);

    rlBack = rootView.findViewById(R.id.rl_back);
    img_cover = rootView.findViewById(R.id.img_cover);
    txt_title = rootView.findViewById(R.id.txt_title);
    txt_description = rootView.findViewById(R.id.txt_description);
    rpl_play_video = rootView.findViewById(R.id.rpl_play_video);


    //Getting Arguments
    Bundle bundle = getArguments();
    // With no arguments nothing is filled in, and the play button keeps its layout visibility with
    // no listener attached.
    if (bundle != null) {

      String image = bundle.getString("NewsImage");
      String title = bundle.getString("NewsTitle");
      String description = bundle.getString("NewsDescription");
      String videoUrl = bundle.getString("VideoUrl");

      if (image != null) {
        Glide.with(App.context).load(image).into(img_cover);
      }

      if (title != null) {
        // The overload that takes flags exists from API 24 on; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          txt_title.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        } else {
          txt_title.setText(Html.fromHtml(title));
        }
      }
      if (description != null) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          txt_description.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
        } else {
          txt_description.setText(Html.fromHtml(description));
        }
      }
      // A missing URL hides the button entirely, so its listener can only be triggered when a
      // video exists.
      if (videoUrl != null) {
        rpl_play_video.setVisibility(View.VISIBLE);
      } else {
        rpl_play_video.setVisibility(View.GONE);
      }

      rpl_play_video.setOnRippleCompleteListener(rippleView -> {
        // videoUrl is captured from the arguments at creation time, so the click uses the value
        // read above.
        playVideo(videoUrl, rippleView);
      });

    }

    //back
    rlBack.setOnRippleCompleteListener(rippleView -> {
      Activity activity = requireActivity();
      activity.onBackPressed();
    });

    return rootView;
  }

  public void playVideo(String videoUrl, RippleView rippleView) {

    // Reset the saved playback position
    SharedPreferences.Editor editor = App.getContext()
        .getSharedPreferences("exo_position", Context.MODE_PRIVATE)
        .edit();
    // Writing an empty string under "value" in the exo_position preferences replaces any stored
    // position; commit writes synchronously, so the reset is saved before the player activity
    // starts.
    editor.putString("value", "");
    editor.commit();

    Intent player = new Intent(App.getContext(), VideoPlayerActivity.class);
    // The argument holds only the part after the base news-videos URL, and the two are joined here
    // into the full address.
    player.putExtra("VideoUrl", AppConstants.newsVideosUrl + videoUrl);
    startActivity(player);
  }
}
