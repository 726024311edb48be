/*
 * Fetches league standings once, when its view is first built, and shows them in a RecyclerView
 * using the big row layout of StandingsRVAdapter. The adapter is created only after a successful
 * response, so the list stays blank until the data arrives. A failed request, or a body whose
 * contents cannot be read, shows a short toast with the server-connection error string. An
 * unsuccessful HTTP status or a missing body shows nothing.
 */
package com.cyvotix.esteghlal.fragment.home.standings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.home.StandingsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Standings;

import app.config.AppConstants;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Map;

import app.common.util.helper.TextHelper;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class BartarLeagueFragment extends Fragment {

  public View rootView;
  public RecyclerView rv_bartar_league;
  public ArrayList<Standings.Standing> standingsList = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Because rootView is cached, standings are requested only on the first creation and not each
    // time the tab is shown again.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_bartar_league, container, false);
      rv_bartar_league = rootView.findViewById(R.id.rv_bartar_league);
      rv_bartar_league.setLayoutManager(new LinearLayoutManager(App.context));

      getStandings();
    }
    return rootView;
  }

  private void getStandings() {

    // With no network the request is skipped and no message is shown.
    if (AppUtils.isNetworkAvailable()) {

      try {

        String url = AppConstants.standingsPath;
        Map<String, String> headers = AppUtils.getHeaders();
        Call<Standings> apiCall = AppUtils.getApiService().getStandings(url, headers);
        apiCall.enqueue(new Callback<Standings>() {

          @Override
          public void onResponse(Call<Standings> call, Response<Standings> response) {

            // Responses with a non-2xx status or an empty body leave the list blank without any
            // message.
            if (response.isSuccessful() && response.body() != null) {
              try {

                // The list is replaced with the response's list rather than appended to, so the
                // adapter built next holds only the latest data.
                standingsList = response.body().getData().getStandings();

                StandingsRVAdapter standingsRVAdapter =
                    new StandingsRVAdapter(standingsList,
                        StandingsRVAdapter.LayoutType.big);
                rv_bartar_league.setAdapter(standingsRVAdapter);


              } catch (Exception e) {
                String text = App.getContext().getResources().getString(R.string.str_server_connection_error);
                Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
              }
            }
          }

          @Override
          public void onFailure(Call<Standings> call, Throwable t) {
            String text = App.getContext().getResources().getString(R.string.str_server_connection_error);
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
          }
        });

      } catch (Exception e) {
        // Exceptions thrown while building or sending the call are only logged, so the user sees
        // no error for them.
        TextHelper.logError(e, TextHelper.createBuilder("getStandings: "), "TAG");
      }
    }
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
