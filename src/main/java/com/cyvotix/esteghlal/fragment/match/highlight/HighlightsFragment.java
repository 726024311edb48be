/*
 * Hosts the summary, goals and interviews highlight tabs in a segmented tab bar. The selected
 * child fragment is shown in the R.id.fl_change container of App.currentActivity. The root view
 * and the child fragments are created once and reused, and onDestroyView detaches the cached root
 * so a later onCreateView can reattach it.
 */
package com.cyvotix.esteghlal.fragment.match.highlight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.dueeeke.tablayout.SegmentTabLayout;

import java.util.ArrayList;

public class HighlightsFragment extends Fragment {


    public View rootView;
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Read from App.context when the fragment is constructed, so that context must be set first.
     * Titles pair with mFragments by index, so their order must match the order in which fragments
     * are added below.
     */
    public final String[] mTitles = {
            App.context.getResources().getString(R.string.str_summary),
            App.context.getResources().getString(R.string.str_goal),
            App.context.getResources().getString(R.string.str_interview)};
    public SegmentTabLayout tab_layouts_highlights;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without this guard, each new view would add three more fragments to mFragments and pass
        // a longer list to setTabData.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_highlights, container, false);
            tab_layouts_highlights = rootView.findViewById(R.id.tab_layouts_highlights);
            HighlightSummaryFragment summary = new HighlightSummaryFragment();
            HighlightGoalsFragment goals = new HighlightGoalsFragment();
            HighlightInterviewsFragment interviews = new HighlightInterviewsFragment();
            mFragments.add(summary);
            mFragments.add(goals);
            mFragments.add(interviews);
            tab_layouts_highlights.setTabData(mTitles, App.currentActivity, R.id.fl_change, mFragments);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the cached root is removed here before the next
        // onCreateView returns it.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
