/*
 * Shows only the game summary entries from the shared MatchFragment.MatchDetail list, as one tab
 * of the highlights screen. The root view, adapter and swipe listener are built on the first
 * onCreateView and reused afterwards, and onDestroyView detaches the cached root from its parent
 * so it can be reattached. refresh filters MatchDetail into the adapter's list when the view is
 * built and on each local "TAG_REFRESH" broadcast while resumed. A swipe enqueues a new match
 * request with a HighlightSummaryCallback holding this fragment.
 */
package com.cyvotix.esteghlal.fragment.match.highlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import app.match.highlight.HighlightSummaryCallback;

import java.util.ArrayList;
import java.util.List;

public class HighlightSummaryFragment extends Fragment {


    public View rootView;
    /**
     * Replaced once in onCreateView by the first filtered result, which becomes the adapter's
     * backing list; refresh then updates that instance in place.
     */
    public List<Detail> highlightsList = new ArrayList<>();
    public HighlightRVAdapter highlightRVAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView rv_highlights;

    /**
     * Collects, in order, the entries whose type equals the str_game_summary resource string. For
     * example, with types goal and game summary, one entry is kept. The fragment must be attached
     * for getResources.
     */
    private List<Detail> filterData(List<Detail> list) {
        List<Detail> filtered = new ArrayList<>();
        if (list.size() > 0) {
            for (Detail detail : list
            ) {
                if (detail.getType().equals(getResources().getString(R.string.str_game_summary))) {
                    filtered.add(detail);
                }
            }
        }
        return filtered;
    }

    public final void refresh() {
        rv_highlights.setVisibility(View.GONE);
        // The check looks at all of MatchDetail, so the list can be shown with zero rows when no
        // entry is a game summary.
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
        // Setup runs only on the first call; later calls return the same cached view with its
        // existing adapter.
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
                // The pager's current item indexes MatchFragment.matches, so the two must stay
                // aligned for the right match to be reloaded.
                AppUtils.getMatch(MatchFragment.matches.get(MatchFragment.matchSliderPager.getCurrentItem()).getId().toString()).enqueue(new HighlightSummaryCallback(HighlightSummaryFragment.this));
            });
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This removes the cached view from the container it was last added to, because a view
        // with a parent cannot be added to a new container.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public class HighlightSummaryRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    /**
     * Each onResume replaces this and each onPause unregisters it, so broadcasts reach this tab
     * only while it is resumed.
     */
    public HighlightSummaryRefreshReceiver myReceiver;

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(App.context).unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        myReceiver = new HighlightSummaryRefreshReceiver();
        LocalBroadcastManager.getInstance(App.context).registerReceiver(myReceiver,
                new IntentFilter("TAG_REFRESH"));
    }
}
