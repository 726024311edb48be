/*
 * Shows only the goal entries from the shared MatchFragment.MatchDetail list, as one tab of the
 * highlights screen. The root view is built once and kept in rootView, so later onCreateView calls
 * return the same view, and onDestroyView detaches it from its old parent so it can be attached
 * again. refresh filters MatchDetail again when the view is built and on each local "TAG_REFRESH"
 * broadcast while the fragment is resumed. A swipe enqueues a new match request with a
 * HighlightGoalsCallback that holds this fragment.
 */
package com.cyvotix.esteghlal.fragment.match.highlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.match.highlights.HighlightRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.model.MatchResponse.Data.Match.Detail;

import app.util.AppUtils;
import app.match.highlight.HighlightGoalsCallback;

import java.util.ArrayList;
import java.util.List;

public class HighlightGoalsFragment extends Fragment {


    public View rootView;
    /**
     * onCreateView replaces this with the first filtered list, and the adapter keeps that list.
     * From then on the instance must stay the same and may only be changed in place, as refresh
     * does.
     */
    public List<Detail> highlightsList = new ArrayList<>();
    public HighlightRVAdapter highlightRVAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView rv_highlights;


    /**
     * Keeps the entries whose type equals the str_goal string from the current resources, in their
     * input order. For example, types goal, interview, goal give two entries. The fragment must be
     * attached, because getResources throws otherwise. An empty input returns a new empty list.
     */
    private List<Detail> filterData(List<Detail> list) {
        List<Detail> filtered = new ArrayList<>();
        if (list.size() > 0) {
            for (Detail detail : list
            ) {
                if (detail.getType().equals(getResources().getString(R.string.str_goal))) {
                    filtered.add(detail);
                }
            }
        }
        return filtered;
    }

    public final void refresh() {
        rv_highlights.setVisibility(View.GONE);
        // Visibility depends on the whole MatchDetail list, not the filtered result. If
        // MatchDetail holds only interviews, the list is shown with no rows.
        if (MatchFragment.MatchDetail.size() > 0) {
            rv_highlights.setVisibility(View.VISIBLE);
            highlightsList.clear();
            highlightsList.addAll(filterData(MatchFragment.MatchDetail));
            highlightRVAdapter.notifyDataSetChanged();
        } else {
            rv_highlights.setVisibility(View.GONE);
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Building only while rootView is null keeps the adapter, layout manager and swipe
        // listener from being set up a second time when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_highlights_child, container, false);
            rv_highlights = rootView.findViewById(R.id.rv_highlights);
            LinearLayoutManager layoutManager = new LinearLayoutManager(App.context);
            rv_highlights.setLayoutManager(layoutManager);
            highlightsList = filterData(MatchFragment.MatchDetail);
            highlightRVAdapter = new HighlightRVAdapter(highlightsList);
            rv_highlights.setAdapter(highlightRVAdapter);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresher);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                rv_highlights.setVisibility(View.GONE);
                // If the request cannot be built, the failure is logged, the spinner stops and the
                // current data is shown again.
                try {
                    // The current slider page index picks the match from MatchFragment.matches, so
                    // that list and the pager's pages must line up by index.
                    AppUtils.getMatch(MatchFragment.matches.get(MatchFragment.matchSliderPager.getCurrentItem()).getId().toString()).enqueue(new HighlightGoalsCallback(HighlightGoalsFragment.this));
                } catch (Exception e) {
                    Log.e("TAG", "onCreateView: " + e.getMessage());
                    swipeRefreshLayout.setRefreshing(false);
                    refresh();
                }
            });
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the cached root is removed here so that the next
        // onCreateView can return it into a new container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public class HighlightGoalsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    /**
     * Each onResume replaces this with a new instance and each onPause unregisters it, so a
     * broadcast reaches this tab only while it is resumed.
     */
    public HighlightGoalsRefreshReceiver myReceiver;

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(App.context).unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        myReceiver = new HighlightGoalsRefreshReceiver();
        LocalBroadcastManager.getInstance(App.context).registerReceiver(myReceiver,
                new IntentFilter("TAG_REFRESH"));
    }
}
