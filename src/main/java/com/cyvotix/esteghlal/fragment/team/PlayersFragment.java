/*
 * Fetches the player roster from the server, turns each player into a Team row and shows the rows
 * in a vertical list with pull-to-refresh. A dialog is shown whenever the network drops.
 * onCreateView builds the view once and runs setView, setList and loadData in that order, because
 * the fetch callbacks use the views and the adapter the first two set. A response goes from
 * fetchPlayers into makeTeamList, which fills tempList, and is then copied into data, the list
 * passed to the adapter. The network listener is registered in onStart and removed in onStop, so
 * the dialog reacts only while the fragment is started.
 */
package com.cyvotix.esteghlal.fragment.team;

import com.race604.drawable.wave.WaveDrawable;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.TeamRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.Team;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;

import app.util.AppUtils;
import app.ads.PlayerState;
import app.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayersFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {

    public View rootView;

    public AppCompatImageView loading;

    public RecyclerView teamList;

    public SwipeRefreshLayout swipeRefreshLayout;

    public TeamRVAdapter teamRVAdapter;

    /**
     * Given to TeamRVAdapter in setList and later refilled in place, never reassigned, so the
     * adapter keeps working with the same list object.
     */
    public ArrayList<Team> data;

    /**
     * Scratch list that makeTeamList rebuilds from each response before its rows are copied into
     * data.
     */
    public List<Team> tempList = new ArrayList<>();

    /**
     * Created on the first disconnect and reused for every later one.
     */
    public GeneralDialog connectivityDialog;

    public PlayersFragment() {
        data = new ArrayList<>();
    }

    /**
     * Runs on first creation and on every swipe refresh. On failure the spinner and loading
     * indicator stop and a toast is shown. A response that is unsuccessful, has no body or reports
     * success false changes no data, and the spinner and indicator stop as on a failure.
     */
    private void loadData() {
        try {
            AppUtils.getInstance().fetchPlayers(new Callback<PlayerResponse>() {
                @Override
                public void onFailure(Call<PlayerResponse> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    loading.setVisibility(View.GONE);
                    Log.d("player", "onFailure: " + t.getMessage());
                    Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<PlayerResponse> call, Response<PlayerResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        swipeRefreshLayout.setRefreshing(false);
                        loading.setVisibility(View.GONE);

                        // Stores the raw response data in a static field, which code outside this
                        // fragment can read, before the rows are rebuilt.
                        PlayerState.playerData = response.body().getData();

                        // New rows are built in tempList first. data is then cleared and refilled
                        // in one step, and the adapter redraws every row.
                        makeTeamList(response.body());

                        data.clear();
                        data.addAll(tempList);
                        teamRVAdapter.notifyDataSetChanged();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ignored) {
            // Only catches what fetchPlayers throws directly. Exceptions raised inside the
            // callback methods after fetchPlayers returns do not reach this block.
            ignored.printStackTrace();
        }

    }

    /**
     * Maps each player to one Team in the response's order. The shirt number is stored as text in
     * both number and shirtNumber. The loop does not check getData() or getPlayers() for null.
     */
    private void makeTeamList(PlayerResponse body) {
        tempList.clear();
        for (PlayerResponse.Data.Player player : body.getData().getPlayers()) {
            Team team = new Team();
            team.setId(String.valueOf(player.getId()));
            team.setImage(player.getFullImage());
            team.setHeightImage(player.getFull_height_image());
            team.setName(player.getFullName());
            team.setNumber(String.valueOf(player.getShirtNumber()));
            team.setPost(player.getPost());
            team.setBiography(player.getBiography());
            team.setFiles(player.getFiles());
            team.setShirtNumber(String.valueOf(player.getShirtNumber()));
            team.setPersianPost(player.getPersianPost());

            // A player without rate totals gets an average of "0.0" and an empty total, so every
            // row has both fields set.
            if(player.getRate_total() != null){
                team.setAvgRate(player.getRate_total().getAverage());
                team.setTotalRate(player.getRate_total().getTotal());
            }else{
                team.setAvgRate("0.0");
                team.setTotalRate("");
            }

            // Instagram is only set when the player has one, so Team keeps its own default
            // otherwise.
            if (player.getInstagram() != null) team.setInstagram(player.getInstagram());
            tempList.add(team);
        }
    }

    private void setList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
        teamRVAdapter = new TeamRVAdapter(data);

        teamList.setLayoutManager(linearLayoutManager);
        teamList.setAdapter(teamRVAdapter);
    }

    private void setView(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresherLayout);
        teamList = view.findViewById(R.id.team_list);
        loading = view.findViewById(R.id.loading_progress);

        // Endlessly animated logo used as the loading indicator
        WaveDrawable loadingDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        loadingDrawable.setIndeterminate(true);
        loading.setImageDrawable(loadingDrawable);

        // Each pull runs the whole fetch again. Both callbacks stop the spinner whatever the
        // result.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and fetches. Later calls return the cached view without a
        // new request, showing the rows already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_players, container, false);
            setView(rootView);
            setList();
            loadData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the cached view from any parent that still holds it. Any error is only logged.
        super.onDestroy();
        try {
            if (rootView != null) {
                if (rootView != null && rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            }
        } catch (Exception e) {
            Log.e("destroy", "onDestroy: " + e.getMessage());
        }
    }

    @Override
    public void onNetworkStateChange(boolean isConnected) {
        if (!isConnected) {
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = getString(R.string.no_internet);
                connectivityDialog.message = getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else {
            if (connectivityDialog != null) connectivityDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers and unregisters with the same application context and listener, so onStop
        // undoes exactly what onStart did.
        NetworkChangeReceiver.register(App.getContext(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
    }
}
