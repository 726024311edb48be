/*
 * Lists a player's video files. The constructor receives the player's files, and onCreateView
 * builds a vertical RecyclerView. loadVideos keeps only the entries whose type is "video", in
 * their original order, and passes that new list to BiographyVideoAdapter.
 */
package com.cyvotix.esteghlal.fragment.team.players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.BiographyVideoAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;

import java.util.ArrayList;
import java.util.List;

public class PlayerVideosFragment extends Fragment {


    public RecyclerView videoList;
    public BiographyVideoAdapter adapter;
    public List<PlayerResponse.Data.Player.Files> data = new ArrayList<>();
    public List<PlayerResponse.Data.Player.Files> files;

    public View view;

    /**
     * Fragments recreated by the system use this no-argument constructor, so a recreated instance
     * shows an empty list.
     */
    public PlayerVideosFragment() {
        this.files = new ArrayList<>();
    }

    public PlayerVideosFragment(List<PlayerResponse.Data.Player.Files> files) {

        // The caller's list is stored by reference, not copied.
        this.files = files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_biography_videos, container, false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        videoList = view.findViewById(R.id.video);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(layoutManager);
        // The filtering happens once, here; later changes to files are not reflected in the list
        // shown.
        data = loadVideos();
        adapter = new BiographyVideoAdapter(App.getContext(), data);
        videoList.setAdapter(adapter);
    }

    /**
     * Matching is exact and case-sensitive. For files of types image, video and video, the result
     * holds the two video entries.
     */
    private List<PlayerResponse.Data.Player.Files> loadVideos() {

        List<PlayerResponse.Data.Player.Files> files = new ArrayList<>();

        for (PlayerResponse.Data.Player.Files file : this.files) {
            if (file.getType().equals("video")) {
                files.add(file);
            }
        }

        return files;
    }
}
