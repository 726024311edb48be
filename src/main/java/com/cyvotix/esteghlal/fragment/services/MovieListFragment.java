/*
 * Shows movies in a three-column vertical grid: onCreateView inflates the layout, and initView
 * attaches a new MoviesRVAdapter, built with no arguments, to the moviesList RecyclerView.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.services.MoviesRVAdapter;
import com.cyvotix.esteghlal.app.App;

public class MovieListFragment extends Fragment {
    public MoviesRVAdapter adapter;
    public RecyclerView moviesList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /* inflate layout */
        View view = inflater.inflate(R.layout.fragment_movie_list, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        // Each view creation builds a fresh adapter and replaces the one held in the public field.
        adapter = new MoviesRVAdapter();
        // The layout manager uses the application context from App.getContext, not the fragment's
        // context.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.getContext(),3,RecyclerView.VERTICAL,false);
        moviesList = view.findViewById(R.id.moviesList);
        moviesList.setLayoutManager(gridLayoutManager);
        moviesList.setAdapter(adapter);
    }
}
