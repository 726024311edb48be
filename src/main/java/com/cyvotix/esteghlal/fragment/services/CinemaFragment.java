/*
 * Shows the cinema screen: it inflates the layout, binds its views, sends the back ripple to the
 * host activity's back handling, and fills a three-column vertical grid with a MoviesRVAdapter.
 * Views are bound before the list is set up, and setList looks up the list view again from the
 * same inflated layout.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.services.MoviesRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class CinemaFragment extends Fragment {

    public RoundedImageView header;
    public AppCompatImageView loadingProgress;
    public RelativeLayout mainFrame;
    public RippleView back;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public RecyclerView moviesList;
    public MoviesRVAdapter adapter;

    public CinemaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cinema, container, false);
        initView(view);
        setList(view);
        return view;
    }


    private void initView(View view) {
        mainFrame = view.findViewById(R.id.main_frame);
        loadingProgress = view.findViewById(R.id.loading_progress);
        header = view.findViewById(R.id.header_cover);
        back = view.findViewById(R.id.rpl_back);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        moviesList = view.findViewById(R.id.moviesList);

        // The lambda runs when the ripple animation completes, not on the first touch, and calls
        // the activity's back handling.
        back.setOnRippleCompleteListener(rippleView -> requireActivity().onBackPressed());

    }

    private void setList(View view) {

        adapter = new MoviesRVAdapter();

        // Three columns, vertical scrolling, not reversed; the adapter is created with no
        // arguments, so whatever it displays comes from the adapter itself.
        GridLayoutManager manager = new GridLayoutManager(App.getContext(), 3, RecyclerView.VERTICAL, false);
        moviesList = view.findViewById(R.id.moviesList);
        moviesList.setLayoutManager(manager);
        moviesList.setAdapter(adapter);

    }

}
