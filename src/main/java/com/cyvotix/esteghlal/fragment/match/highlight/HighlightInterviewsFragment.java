/*
 * Shows only the interview entries from the shared MatchFragment.MatchDetail list, as one tab of
 * the highlights screen. The view tree is inflated once and cached in rootView, and onDestroyView
 * detaches it so a later onCreateView can return it again. refresh filters the shared list again
 * when the view is created and whenever a local "TAG_REFRESH" broadcast arrives while the fragment
 * is resumed. A swipe requests the current slider match again and gives a
 * HighlightInterviewsCallback this fragment.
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
import app.match.highlight.HighlightInterviewsCallback;

import java.util.ArrayList;
import java.util.List;

public class HighlightInterviewsFragment extends Fragment {


    public View rootView;
    /**
     * After onCreateView, this is the exact list the adapter reads, so it must only be changed in
     * place and never reassigned.
     */
    public List<Detail> highlightsList = new ArrayList<>();
    public HighlightRVAdapter highlightRVAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView rv_highlights;

    /**
     * Returns a new list of the entries whose type matches the str_interview resource string, in
     * their original order. For example, types summary, interview, interview give two entries.
     * getResources needs the fragment to be attached.
     */
    private List<Detail> filterData(List<Detail> list) {
        List<Detail> filtered = new ArrayList<>();
        if (list.size() > 0) {
            for (Detail detail : list
            ) {
                if (detail.getType().equals(getResources().getString(R.string.str_interview))) {
                    filtered.add(detail);
                }
            }
        }
        return filtered;
    }

    public final void refresh() {
        rv_highlights.setVisibility(View.GONE);
        // The check is on the unfiltered MatchDetail, so a match with details but no interviews
        // shows a visible, empty list.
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
        // The guard makes setup run once per fragment instance, and later calls reuse the same
        // views, adapter and listener.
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
                // The list stays hidden until refresh runs again, because nothing else in this
                // class shows it.
                rv_highlights.setVisibility(View.GONE);
                // The match id comes from MatchFragment.matches at the pager's current item, so
                // both must hold matching entries.
                AppUtils.getMatch(MatchFragment.matches.get(MatchFragment.matchSliderPager.getCurrentItem()).getId().toString()).enqueue(new HighlightInterviewsCallback(HighlightInterviewsFragment.this));
            });
            refresh();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root may still be attached to its old container, and a view with a parent
        // cannot be added to another one, so it is detached here.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public class HighlightInterviewsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           refresh();
        }
    }

    /**
     * Each onResume creates a new instance and each onPause unregisters it, so refresh runs from
     * broadcasts only while the tab is resumed.
     */
    public HighlightInterviewsRefreshReceiver myReceiver;

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(App.context).unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        myReceiver = new HighlightInterviewsRefreshReceiver();
        LocalBroadcastManager.getInstance(App.context).registerReceiver(myReceiver,
                new IntentFilter("TAG_REFRESH"));
    }
}
