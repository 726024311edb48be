/*
 * Lists a player's image files in a vertical RecyclerView, taking the file list given to the
 * constructor, keeping only entries of type "image" and passing them to BiographyImageAdapter.
 */
package com.cyvotix.esteghlal.fragment.team.players;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.BiographyImageAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions"})
public class PlayerImagesFragment extends Fragment {
    // Starts as an empty list, so a fragment made with the no-argument constructor shows an empty
    // list.
    public List<PlayerResponse.Data.Player.Files> files = new ArrayList<>();
    
    public PlayerImagesFragment() {
    }
    
    public PlayerImagesFragment(List<PlayerResponse.Data.Player.Files> files) {
        // Must not be null, since loadImages iterates it directly.
        this.files = files;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biography_images, container, false);
        initView(view);
        return view;
    }
    
    private void initView(View view) {
        RecyclerView imageList = view.findViewById(R.id.image_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL,
                false);
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // need no full relayout.
        imageList.setHasFixedSize(true);
        imageList.setLayoutManager(layoutManager);
        List<PlayerResponse.Data.Player.Files> images = loadImages();
        BiographyImageAdapter adapter = new BiographyImageAdapter(App.getContext(), images);
        imageList.setAdapter(adapter);
    }
    
    private List<PlayerResponse.Data.Player.Files> loadImages() {
        List<PlayerResponse.Data.Player.Files> images = new ArrayList<>();
        for (PlayerResponse.Data.Player.Files item: files) {
            // The match is exact and case-sensitive, so "Image" is left out; every entry needs a
            // non-null type, or this call fails.
            if (item.getType().equals("image")) {
                images.add(item);
            }
        }
        return images;
    }
}
