/*
 * Shows the events of the match selected in MatchFragment as a vertical list, which a swipe or a
 * local "TAG_REFRESH" broadcast can update. Each onCreateView inflates and wires a new view, and
 * the adapter is bound to the events field so later changes reach the screen through
 * notifyDataSetChanged. The data comes from the static MatchFragment.MatchEvents list. A swipe
 * calls AppUtils.getMatch for the current slider match and passes this fragment to a
 * TimeLineCallback, while a broadcast only copies the shared list again.
 */
package com.cyvotix.esteghlal.fragment.match;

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
import com.cyvotix.esteghlal.adapter.match.timeLine.TimeLineRVAdapte;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.MatchResponse;

import app.util.AppUtils;
import app.match.timeline.TimeLineCallback;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFragment extends Fragment {

    public View view;
    /**
     * The adapter keeps this same list instance, so refresh changes it in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    public List<MatchResponse.Data.Match.Event> events = new ArrayList<>();
    public RecyclerView timeLineList;
    public TimeLineRVAdapte adapter;
    public SwipeRefreshLayout swipeRefreshLayout;


    private void initView(View view) {

        timeLineList = view.findViewById(R.id.time_line_list);
        RecyclerView.LayoutManager RecyclerLayoutManager = new LinearLayoutManager(App.context, RecyclerView.VERTICAL, false);
        timeLineList.setLayoutManager(RecyclerLayoutManager);
        timeLineList.setHasFixedSize(true);
        // The adapter must exist before the refresh call at the end of initView, because refresh
        // calls notifyDataSetChanged on it.
        adapter = new TimeLineRVAdapte(App.context, events);
        timeLineList.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresher);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The list stays hidden while the request runs, and only refresh in this class sets it
            // visible again.
            timeLineList.setVisibility(View.GONE);
            // Reload the match currently selected in the slider
            AppUtils.getMatch(MatchFragment.matches.get(MatchFragment.matchSliderPager.getCurrentItem()).getId().toString()).enqueue(new TimeLineCallback(TimeLineFragment.this));
        });
        // The first fill happens here, so the view shows whatever MatchEvents already holds before
        // any swipe or broadcast.
        refresh();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.fragment_time_line, container, false);
            initView(view);

        return view;
    }

    public class TimeLineRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    /**
     * Each onResume replaces this with a new receiver and each onPause unregisters it, so one
     * receiver from this fragment is registered while it is resumed.
     */
    public BroadcastReceiver myReceiver;

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        myReceiver = new TimeLineRefreshReceiver();
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(myReceiver,
                new IntentFilter("TAG_REFRESH"));
    }

    public void refresh() {
        // Copies the shared list instead of reusing it. For example, with three events in
        // MatchEvents, events becomes those three and the list is shown; with none, events is
        // emptied and the list is hidden.
        if (MatchFragment.MatchEvents.size() > 0) {
            events.clear();
            events.addAll(MatchFragment.MatchEvents);
            adapter.notifyDataSetChanged();
            timeLineList.setVisibility(View.VISIBLE);

        } else {
            events.clear();
            adapter.notifyDataSetChanged();
            timeLineList.setVisibility(View.GONE);
        }
    }
}
