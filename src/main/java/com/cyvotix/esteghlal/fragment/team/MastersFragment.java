/*
 * Shows a vertical list inside a pull-to-refresh layout, backed by a MastersRVAdapter built with
 * no arguments. On the first onCreateView the layout is inflated, then setView binds the views and
 * gives the loading image its animated drawable. setList then attaches the adapter and hides that
 * image. setList depends on setView having filled masterList and loading. A pull only stops the
 * refresh spinner, because nothing is reloaded.
 */
package com.cyvotix.esteghlal.fragment.team;

import com.race604.drawable.wave.WaveDrawable;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.MastersRVAdapter;
import com.cyvotix.esteghlal.app.App;


public class MastersFragment extends Fragment {

    public View rootView;

    public RecyclerView masterList;

    public SwipeRefreshLayout swipeRefreshLayout;

    public MastersRVAdapter mastersRVAdapter;

    public AppCompatImageView loading;

    private void setList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
        mastersRVAdapter = new MastersRVAdapter();

        // Lets RecyclerView skip re-measuring itself when adapter contents change, because its own
        // size does not depend on them.
        masterList.setHasFixedSize(true);
        masterList.setLayoutManager(linearLayoutManager);
        masterList.setAdapter(mastersRVAdapter);

        // The loading image is hidden as soon as the adapter is attached, without waiting for any
        // data.
        loading.setVisibility(View.GONE);

    }

    private void setView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresherLayout);
        masterList = view.findViewById(R.id.masters_list);
        loading = view.findViewById(R.id.loading_progress);


        // Ends the spinner at once. The list and adapter are left as they are.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
        });

        // Endlessly animated logo used as the loading indicator
        WaveDrawable loadingDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        loadingDrawable.setIndeterminate(true);
        loading.setImageDrawable(loadingDrawable);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only on the first call. Later calls return the same view, so the adapter
        // and its list survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_masters, container, false);
            setView(rootView);
            setList();
        }

        return rootView;
    }
}
