/*
 * Builds the view for the cup tab: an empty vertical RecyclerView with no adapter and no network
 * request. The view is inflated once and kept in rootView for reuse.
 */
package com.cyvotix.esteghlal.fragment.home.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Standings;

import java.util.ArrayList;

public class HazfiCupFragment extends Fragment {

  public View rootView;
  public RecyclerView rv_hazfi_cup;
  /**
   * Holds whole Standings objects, not the Standing rows the league tab uses.
   */
  public ArrayList<Standings> standingsList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_hazfi_cup, container, false);
      rv_hazfi_cup = rootView.findViewById(R.id.rv_hazfi_cup);
      rv_hazfi_cup.setLayoutManager(new LinearLayoutManager(App.context));
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the cached view from its previous parent so that it can be attached again later.
    if (rootView != null) {
      if (rootView.getParent() != null) {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      }
    }
  }
}
