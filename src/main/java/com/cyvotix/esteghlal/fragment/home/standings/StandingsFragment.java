/*
 * Hosts two standings tabs in a SegmentTabLayout, one for the league table and one for the cup.
 * Both fragments are created together with the cached root view, only on the first onCreateView.
 * The tab layout receives the titles, the current activity, the fl_change container id and the
 * fragment list, with titles and fragments in matching order.
 */
package com.cyvotix.esteghlal.fragment.home.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.dueeeke.tablayout.SegmentTabLayout;

import ui.toolbar.ToolbarHelper;

import java.util.ArrayList;

import app.common.util.helper.TextHelper;

public class StandingsFragment extends Fragment {

  public View rootView;
  public SegmentTabLayout tab_layouts_highlights;
  public ArrayList<Fragment> mFragments = new ArrayList<>();
  /**
   * The order here must match mFragments: index 0 is the league tab and index 1 is the cup tab.
   */
  public final String[] mTitles = {
      TextHelper.getString(R.string.str_bartar_league),
      TextHelper.getString(R.string.str_hazfi_cup)
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_standings, container, false);

      //Getting Widget
      tab_layouts_highlights = rootView.findViewById(R.id.tab_layouts_highlights);

      //ToolBar
      String toolBar_title = "\u062c\u062f\u0648\u0644 \u0631\u062f\u0647 \u0628\u0646\u062f\u06cc";
      ToolbarHelper.setupToolbar(App.currentActivity, rootView, toolBar_title);

      //Tab Layout 
      Fragment basketBallFragment = new BartarLeagueFragment();
      Fragment footBallFragment = new HazfiCupFragment();

      // Both fragments have just been created, so neither is added yet and both are always
      // appended in this order.
      if (!basketBallFragment.isAdded()) {
        mFragments.add(basketBallFragment);
      }
      if (!footBallFragment.isAdded()) {
        mFragments.add(footBallFragment);
      }

      // Uses App.currentActivity instead of this fragment's own host activity, together with
      // fl_change as the container for the tab fragments.
      tab_layouts_highlights.setTabData(mTitles, App.currentActivity, R.id.fl_change, mFragments);
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (rootView != null) {
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }
  }
}
