/*
 * Loads the player roster from the server into a vertical list of Team rows, with pull-to-refresh,
 * a back control and a no-internet dialog. onCreateView rebuilds everything when no view exists or
 * when the static shouldRefreshed flag is set: it runs initView, setList and loadData, then clears
 * the flag. loadData hides mainFrame until the server answers, builds rows in tempList through
 * makeTeamList and copies them into data, the list given to the adapter. Network changes reach
 * onNetworkStateChange between onStart and onStop, and onResume also checks connectivity directly.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.TeamRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.Team;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;

import app.util.AppUtils;
import app.ads.PlayerState;
import app.config.NetworkChecker;
import app.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {

    public View view;

    public RelativeLayout mainFrame;

    /**
     * Static, so it is shared by every instance. Setting it true makes the next onCreateView of
     * any instance inflate a new view, build a new adapter and fetch again. That call then resets
     * the flag.
     */
    public static boolean shouldRefreshed;

    public AppCompatImageView loading;

    public RecyclerView teamList;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created on the first onResume and reused after that.
     */
    public NetworkChecker networkChecker;

    public TeamRVAdapter teamRVAdapter;

    public RippleView back;

    /**
     * Passed to TeamRVAdapter in setList and refilled in place, never reassigned, so the adapter
     * keeps the same list object.
     */
    public ArrayList<Team> data;

    /**
     * Scratch list that makeTeamList rebuilds from each response before it is copied into data.
     */
    public List<Team> tempList = new ArrayList<>();

    /**
     * Built on the first disconnect and reused for every later one.
     */
    public GeneralDialog connectivityDialog;

    public TeamFragment() {
        data = new ArrayList<>();
    }

    /**
     * Binds the views, prepares the loading image and wires the refresh and back listeners. It
     * must run before setList, which uses teamList, and before loadData, which uses mainFrame,
     * loading and swipeRefreshLayout.
     */
    private void initView(View view) {
        back = view.findViewById(R.id.rpl_back);
        mainFrame = view.findViewById(R.id.main_frame);
        loading = view.findViewById(R.id.loading_progress);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresher);

        // Endlessly animated logo used as the loading indicator
        WaveDrawable loadingDrawable = new WaveDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_logo_selected));
        loadingDrawable.setIndeterminate(true);
        loading.setImageDrawable(loadingDrawable);

        // Each pull runs loadData again, so mainFrame is hidden until that new call answers.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);

        teamList = view.findViewById(R.id.team_list);

        // Goes back once the ripple animation completes. requireActivity() throws if the fragment
        // is detached.
        back.setOnRippleCompleteListener(rippleView -> requireActivity().onBackPressed());
    }

    private void loadData() {
        // Shown again when the server answers. A failed call leaves it hidden.
        mainFrame.setVisibility(View.GONE);
        try {
            AppUtils.getInstance().fetchPlayers(new Callback<PlayerResponse>() {
                @Override
                public void onFailure(Call<PlayerResponse> call, Throwable t) {
                    // Stops the spinner and loading indicator, logs the message under the tag
                    // "player" and shows a toast.
                    swipeRefreshLayout.setRefreshing(false);
                    loading.setVisibility(View.GONE);
                    Log.d("player", "onFailure: " + t.getMessage());
                    Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<PlayerResponse> call, Response<PlayerResponse> response) {
                    // Only a successful body with success true updates the data. Otherwise the
                    // spinner and loading indicator stop as on a failure and the frame shows again.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        swipeRefreshLayout.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                        mainFrame.setVisibility(View.VISIBLE);
                        // The raw response data also goes into a static field that code outside
                        // this fragment can read, before the rows are rebuilt.
                        PlayerState.playerData = response.body().getData();

                        // Rows are built in tempList first. data is then cleared and refilled, and
                        // the adapter redraws every row.
                        makeTeamList(response.body());

                        data.clear();
                        data.addAll(tempList);
                        teamRVAdapter.notifyDataSetChanged();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        loading.setVisibility(View.GONE);
                        mainFrame.setVisibility(View.VISIBLE);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ignored) {
            // Only catches what fetchPlayers throws directly. Exceptions raised inside the
            // callbacks after it returns do not reach here.
            ignored.printStackTrace();
        }

    }

    /**
     * Maps each player to one Team in response order, storing the shirt number as text in both
     * number and shirtNumber. getData() and getPlayers() are not checked for null.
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

            // Without rate totals the average becomes "0.0" and the total an empty string, so both
            // fields are always set.
            if(player.getRate_total() != null){
                team.setAvgRate(player.getRate_total().getAverage());
                team.setTotalRate(player.getRate_total().getTotal());
            }else{
                team.setAvgRate("0.0");
                team.setTotalRate("");
            }

            // Instagram is set only when present, leaving Team's own default otherwise.
            if (player.getInstagram() != null) team.setInstagram(player.getInstagram());
            tempList.add(team);
        }
    }

    /**
     * Needs teamList from initView. A fresh adapter is created for each rebuilt view, over the
     * same data list.
     */
    private void setList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
        teamRVAdapter = new TeamRVAdapter(data);

        teamList.setLayoutManager(linearLayoutManager);
        teamList.setAdapter(teamRVAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call has no view and builds one. A later call returns the cached view
        // unchanged, unless shouldRefreshed was set true in the meantime. In that case the old
        // view is replaced and the roster is fetched again.
        if (view == null || shouldRefreshed) {
            view = inflater.inflate(R.layout.fragment_team, container, false);
            initView(view);
            setList();
            loadData();
            shouldRefreshed = false;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Detaches the cached view from any parent still holding it. Any error is only logged.
        super.onDestroy();
        try {
            if (view != null) {
                if (view != null && view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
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
    public void onResume() {
        super.onResume();
        if(networkChecker == null){
            networkChecker = new NetworkChecker();
        }
        if(networkChecker.isNetworkAvailable(App.getContext())){
            if (connectivityDialog != null) connectivityDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers with the application context, and onStop unregisters the same listener with
        // that context.
        NetworkChangeReceiver.register(App.getContext(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
    }
}
