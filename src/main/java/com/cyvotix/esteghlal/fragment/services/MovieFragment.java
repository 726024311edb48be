/*
 * Shows a movie detail screen with a back control and a launch button that opens
 * VideoPlayerActivity. Views are bound first and listeners attached afterwards, since the
 * listeners use the bound views. Before the player starts, the value kept under the "exo_position"
 * preference name is overwritten with an empty string.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import app.ads.PreferenceStore;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;

public class MovieFragment extends Fragment {


    public AppCompatImageView back,background,lunchImage;
    public RippleView lunchBtn;
    public AppCompatTextView movieName,genre,director;

    public MovieFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movie, container, false);
        initView(view);
        setListeners();
        return view;
    }

    private void initView(View view) {
        back = view.findViewById(R.id.back);
        background = view.findViewById(R.id.background);
        lunchBtn = view.findViewById(R.id.lunchBtn);
        lunchImage = view.findViewById(R.id.lunchImage);
        movieName = view.findViewById(R.id.movieName);
        genre = view.findViewById(R.id.genre);
        director = view.findViewById(R.id.director);


    }

    private void setListeners() {
        // The back image calls the host activity's back handling directly on click, unlike the
        // launch button, which waits for its ripple to finish.
        back.setOnClickListener(view -> requireActivity().onBackPressed());
        lunchBtn.setOnRippleCompleteListener(rippleView -> {
            // The "exo_position" store is set to an empty string on each launch, before the player
            // activity is started.
            PreferenceStore preferenceStore = new PreferenceStore(App.getContext(), "exo_position");
            preferenceStore.setValue("");
            Intent intent = new Intent(App.getContext(), VideoPlayerActivity.class);
            // VideoPlayerActivity must read the stream address from the "VideoUrl" extra; this
            // screen always passes the same address (the system property movies.streamUrl overrides it).
            intent.putExtra("VideoUrl", System.getProperty("movies.streamUrl", "https://bitdash-a.akamaihd.net/content/MI201109210084_1/m3u8s/f08e80da-bf1d-4e3d-8899-f0f6155f6efa.m3u8"));
            startActivity(intent);
        });


    }

}
