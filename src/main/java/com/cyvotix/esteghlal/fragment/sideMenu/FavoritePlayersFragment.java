/*
 * Lists the players the user rated 4 or higher and opens a PlayerFragment for any tapped row.
 * onCreateView looks up the views, installs the refresh listener, attaches an adapter over data,
 * and then calls loadData. The response callback stores all returned player data in
 * PlayerState.playerData, makeTeamList converts the players and filters them into tempList, and
 * data is then replaced with tempList before the adapter is notified, or the empty-message panel
 * is shown. A refresh clears data, attaches a new adapter, and loads again.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.adapter.team.FavoritesRVAdapter;
import com.cyvotix.esteghlal.app.App;
import app.ads.PlayerState;
import com.cyvotix.esteghlal.fragment.team.players.PlayerFragment;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.Team;

import app.util.AppUtils;
import ui.toolbar.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import com.race604.drawable.wave.WaveDrawable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritePlayersFragment extends Fragment {

    public View rootView;

    public RecyclerView teamList;

    /**
     * Staging list that makeTeamList rebuilds on every successful response; only its contents are
     * copied into data.
     */
    public List<Team> tempList = new ArrayList<>();
    public FavoritesRVAdapter teamRVAdapter;
    public SwipeRefreshLayout swipe_refresher;
    /**
     * The list the adapter displays; each new adapter made by setList receives this same instance.
     */
    public ArrayList<Team> data = new ArrayList<>();

    public AppCompatTextView txt_empty_message;
    public LinearLayoutCompat lin_empty;
    public AppCompatImageView loading;

    public FavoritePlayersFragment() {
    }

    private void initViews() {
        ToolbarHelper.setToolbarTitle(App.currentActivity, rootView, App.context.getResources().getString(R.string.str_favorite_players));

        lin_empty = rootView.findViewById(R.id.lin_empty);
        txt_empty_message = rootView.findViewById(R.id.txt_empty_message);
        loading = rootView.findViewById(R.id.loading_progress);

        txt_empty_message.setText("بازیکن محبوب ندارید؟!");

        // Endlessly animated logo shown while loading
        WaveDrawable mDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        mDrawable.setIndeterminate(true);

        loading.setImageDrawable(mDrawable);

        swipe_refresher = rootView.findViewById(R.id.swipe_refresher);

        teamList = rootView.findViewById(R.id.team_list);
        teamList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Declares that the list's own size does not change with its content, so item changes do
        // not trigger a relayout of the RecyclerView.
        teamList.setHasFixedSize(true);
    }

    private void initListeners() {
        swipe_refresher.setOnRefreshListener(() -> {
            // Clearing data and then attaching a new adapter shows an empty list while the new
            // request runs.
            if (data != null && data.size() > 0) data.clear();
            setList();
            loadData();
        });
    }

    private void loadData() {
        try {
            Call<PlayerResponse> call = AppUtils.getFavoritePlayers();

            call.enqueue(new Callback<PlayerResponse>() {
                @Override
                public void onResponse(Call<PlayerResponse> call, Response<PlayerResponse> response) {
                    // The refresh indicator and loading image are hidden on any response,
                    // including unsuccessful ones.
                    if (swipe_refresher.isRefreshing()) swipe_refresher.setRefreshing(false);
                    loading.setVisibility(View.GONE);
                    if (response.isSuccessful())
                        if (response.body() != null && response.body().getSuccess()) {
                            loading.setVisibility(View.GONE);
                            teamList.setVisibility(View.VISIBLE);

                            if (swipe_refresher.isRefreshing()) swipe_refresher.setRefreshing(false);

                            // Stores every returned player in the static field, not only the
                            // filtered favorites.
                            PlayerState.playerData = response.body().getData();

                            makeTeamList(response.body());

                            // data is emptied before the filtered players are copied in, so a
                            // response replaces the list rather than appending to it.
                            data.clear();
                            if (tempList.size() > 0) {
                                lin_empty.setVisibility(View.GONE);
                                data.addAll(tempList);
                                teamRVAdapter.notifyDataSetChanged();
                            } else {
                                lin_empty.setVisibility(View.VISIBLE);
                            }
                        }
                }

                @Override
                public void onFailure(Call<PlayerResponse> call, Throwable t) {
                    // Guards the view calls in the failure path and only prints any exception they
                    // throw.
                    try {
                        if (swipe_refresher.isRefreshing()) swipe_refresher.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ignored) {
        }
    }

    /**
     * Converts each returned player into a Team and keeps only those with a non-null rate of 4 or
     * more; for example, players rated 5, 3 and unrated leave one entry. Players with no
     * rate_total get an average of "0.0" and an empty total, and the shirt number is stored as
     * text in both number and shirtNumber.
     */
    private void makeTeamList(PlayerResponse response) {
        tempList.clear();
        Team team;

        for (PlayerResponse.Data.Player player : response.getData().getPlayers()) {
            team = new Team();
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

            if (player.getRate_total() != null) {
                team.setAvgRate(player.getRate_total().getAverage());
                team.setTotalRate(player.getRate_total().getTotal());
            } else {
                team.setAvgRate("0.0");
                team.setTotalRate("");
            }

            // The Instagram value is set only when present, so otherwise Team keeps whatever
            // default it holds.
            if (player.getInstagram() != null) {
                team.setInstagram(player.getInstagram());
            }
            if (player.getRate() != null) {
                if (player.getRate().getRate() >= 4)
                    tempList.add(team);
            }
        }
    }

    private void setList() {
        // The click callback receives the tapped player's id and passes it under the "playerId"
        // key to a new PlayerFragment, which MainActivity.loadFragment then displays.
        teamRVAdapter = new FavoritesRVAdapter(data, App.context, id -> {
            Fragment fragment = new PlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("playerId", id);
            fragment.setArguments(bundle);

            MainActivity.loadFragment(fragment, fragment.getTag());

        });
        teamList.setAdapter(teamRVAdapter);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call, and setList runs before loadData so the adapter
        // exists by the time the callback notifies it.
        rootView = inflater.inflate(R.layout.fragment_favorite_players, container, false);
        initViews();
        initListeners();
        setList();
        loadData();
        return rootView;
    }
}
