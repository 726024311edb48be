/*
 * Renders a football match summary for a host side and a guest side: goal, substitute, card and
 * exchange lists, a two-half line-up drawing, coach names and photos, and paired statistic bars
 * with their counts. The data is read from static fields of MatchFragment: MatchStatistics feeds
 * the lists, line-up and coaches, GameStatistics feeds the bars, and Match sets the isHomePlay
 * flag. onCreateView inflates and wires the views once, creates every adapter over this fragment's
 * own lists, and only then calls refresh, which clears and refills those lists in place and
 * notifies the adapters. A swipe calls loadSummary, which refetches the current match, replaces
 * MatchFragment.MatchStatistics and calls refresh again. A local "TAG_REFRESH" broadcast, received
 * between onResume and onPause, also calls refresh.
 */
package com.cyvotix.esteghlal.fragment.match;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.match.statistics.CardsRVAdapter;
import com.cyvotix.esteghlal.adapter.match.statistics.ExchangeRVAdapter;
import com.cyvotix.esteghlal.adapter.match.statistics.GoalsRVAdapter;
import com.cyvotix.esteghlal.adapter.match.statistics.SubstitutionsRVAdapter;
import com.cyvotix.esteghlal.app.App;
import app.config.AppConstants;
import com.cyvotix.esteghlal.model.ArrangementOpponentPlayer;
import com.cyvotix.esteghlal.model.ArrangementOwnPlayer;
import com.cyvotix.esteghlal.model.MatchResponse;
import com.cyvotix.esteghlal.model.Player;
import com.cyvotix.esteghlal.model.SubstitutionPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fragment whose views are built once per rootView and then repainted from MatchFragment's static
 * match data each time refresh runs.
 */
public class SummaryFragment extends Fragment {

    /**
     * Each host/guest pair shows that side's share of the combined count as a whole percent from
     * getPercent. ownerShip is the exception: it is a single bar set straight to the host
     * possession value.
     */
    public ProgressBar ownerShip, hostShoot, guestShoot, hostShootInFrame, guestShootInFrame, hostFault, guestFault,
            hostYellowCard, guestYellowCard, hostRedCard, guestRedCard;

    /**
     * Kept after the view is destroyed. onCreateView returns the same tree again and skips all
     * setup when it is already set.
     */
    public View rootView;
    public LinearLayout upGamePlan, downGamePlan;
    public AppCompatTextView guestCoachName, hostCoachName;
    public AppCompatTextView hostOwnerShip, guestOwnerShip, hostShootNum, guestShootNum, hostShootInFrameNum,
            guestShootInFrameNum, hostFaultNum, guestFaultNum,
            guestYellowCardNum, hostYellowCardNum, guestRedCardNum, hostRedCardNum;
    public CircleImageView guestCoachImage, hostCoachImage;
    /**
     * A new instance is created in each onResume and unregistered in onPause, so refresh
     * broadcasts reach this fragment only while it is resumed.
     */
    public RefreshReceiver myReceiver;
    /**
     * Static, so it is shared by every SummaryFragment instance. It is rewritten by arrangeTeam,
     * loadExchanges and configExchange. configLineUp reads it to choose which player class is cast
     * and built for each half of the pitch.
     */
    public static Boolean isHomePlay = false;

    //Goals
    public RecyclerView hostGoalList, guestGoalList;
    public GoalsRVAdapter hostGoalsAdapter, guestGoalsAdapter;
    /**
     * The goal adapters are built over these exact list objects. The lists are therefore only
     * cleared and refilled, never reassigned, or the adapters would keep showing the old lists.
     */
    public List<MatchResponse.Data.Match.Statistics.Goal> hostGoals = new ArrayList<>(), guestGoals = new ArrayList<>();

    //Line Up
    public List<Integer> hostArrangement = new ArrayList<>();
    public List<Integer> guestArrangement = new ArrayList<>();
    /**
     * Typed Object because each side holds either ArrangementOwnPlayer or
     * ArrangementOpponentPlayer entries, depending on isHomePlay. configLineUp casts each entry
     * back using the same flag, so the two must agree when arrangeTeam fills these lists.
     */
    public ArrayList<Object> hostTeam = new ArrayList<>();
    public ArrayList<Object> guestTeam = new ArrayList<>();

    //Substitutions
    public RecyclerView hostSubstitutionList, guestSubstitutionList;
    /**
     * Filled by loadSubstitutions from substitutes.getHome and getGuest. The substitution adapters
     * share these list objects.
     */
    public List<SubstitutionPlayer> hostSubstitution = new ArrayList<>(), guestSubstitution = new ArrayList<>();
    public SubstitutionsRVAdapter hostSubstitutionsRVAdapter, guestSubstitutionsRVAdapter;

    //Card
    public RecyclerView hostCardList, guestCardList;
    /**
     * Cards are split into these lists by team type in loadCard. The card adapters share these
     * list objects.
     */
    public List<MatchResponse.Data.Match.Statistics.Substitutes.Card> hostCard = new ArrayList<>(), guestCard = new ArrayList<>();
    public CardsRVAdapter hostCardRVAdapter, guestCardRVAdapter;

    //Exchange
    public RecyclerView hostExchangeList, guestExchangeList;
    /**
     * Filled by loadExchanges from substitutes.getSubstitute, split by team type. The exchange
     * adapters share these list objects.
     */
    public List<MatchResponse.Data.Match.Statistics.Substitutes.Substitute> hostExchanges = new ArrayList<>(), guestExchanges = new ArrayList<>();
    public ExchangeRVAdapter hostExchangeRVAdapter, guestExchangeRVAdapter;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the summary content. It is hidden while loadSummary fetches and whenever refresh finds
     * no MatchStatistics.
     */
    public LinearLayoutCompat mainFrame;
    public AppCompatImageView img_land;

    /**
     * Returns the cached rootView when one exists, so the finds, adapters and first refresh run
     * only once for each instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_summary, container
                    , false);
            hostGoalList = rootView.findViewById(R.id.host_goals_list);
            guestGoalList = rootView.findViewById(R.id.guest_goals_list);
            upGamePlan = rootView.findViewById(R.id.upGamePlan);
            downGamePlan = rootView.findViewById(R.id.downGamePlan);
            guestCoachName = rootView.findViewById(R.id.left_coach_name);
            hostCoachName = rootView.findViewById(R.id.right_coach_name);
            guestCoachImage = rootView.findViewById(R.id.left_coach);
            hostCoachImage = rootView.findViewById(R.id.right_coach);
            hostSubstitutionList = rootView.findViewById(R.id.host_substitutions_list);
            guestSubstitutionList = rootView.findViewById(R.id.guest_substitutions_list);
            hostCardList = rootView.findViewById(R.id.host_card_list);
            guestCardList = rootView.findViewById(R.id.guest_card_list);
            hostExchangeList = rootView.findViewById(R.id.host_exchange_list);
            guestExchangeList = rootView.findViewById(R.id.guest_exchange_list);
            ownerShip = rootView.findViewById(R.id.owner_ship_progressBar);
            hostShoot = rootView.findViewById(R.id.host_shoot);
            guestShoot = rootView.findViewById(R.id.guest_shoot);
            hostShootInFrame = rootView.findViewById(R.id.host_shoot_in_frame);
            guestShootInFrame = rootView.findViewById(R.id.guest_shoot_in_frame);
            hostFault = rootView.findViewById(R.id.host_fool);
            guestFault = rootView.findViewById(R.id.guest_fool);
            hostYellowCard = rootView.findViewById(R.id.host_yellow_card);
            guestYellowCard = rootView.findViewById(R.id.guest_yellow_card);
            hostRedCard = rootView.findViewById(R.id.host_red_card);
            guestRedCard = rootView.findViewById(R.id.guest_red_card);
            hostOwnerShip = rootView.findViewById(R.id.host_owner_ship);
            guestOwnerShip = rootView.findViewById(R.id.guest_owner_ship);
            hostShootNum = rootView.findViewById(R.id.host_shoot_num);
            guestShootNum = rootView.findViewById(R.id.guest_shoot_num);
            hostShootInFrameNum = rootView.findViewById(R.id.host_shoot_in_frame_num);
            guestShootInFrameNum = rootView.findViewById(R.id.guest_shoot_in_frame_num);
            hostFaultNum = rootView.findViewById(R.id.host_fool_num);
            guestFaultNum = rootView.findViewById(R.id.guest_fool_num);
            guestYellowCardNum = rootView.findViewById(R.id.guest_yellow_card_num);
            hostYellowCardNum = rootView.findViewById(R.id.host_yellow_card_num);
            guestRedCardNum = rootView.findViewById(R.id.guest_red_card_num);
            hostRedCardNum = rootView.findViewById(R.id.host_red_card_num);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresher);
            mainFrame = rootView.findViewById(R.id.main_frame);
            // A pull-to-refresh gesture refetches the match through loadSummary, and that call
            // stops the spinner when it finishes.
            swipeRefreshLayout.setOnRefreshListener(this::loadSummary);
            img_land = rootView.findViewById(R.id.img_land);
            // Loads the image named by AppConstants.landImageKey into img_land, using the
            // application context rather than the fragment.
            Glide.with(App.getContext()).load(AppConstants.landImageKey).into(img_land);
            // The four config calls must run before refresh. The load methods that refresh calls
            // notify adapters that only exist after these calls.
            configGoalsList();
            configSubstitutions();
            configCard();
            configExchange();
            refresh();

        }

        return rootView;
    }

    /**
     * The cached rootView is detached from its old parent here. Without this, returning it from a
     * later onCreateView would fail, because a view with a parent can't be added to a new
     * container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null && rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Important: make sure to unregister the BroadcastReceiver.
        LocalBroadcastManager.getInstance(App.context).unregisterReceiver(myReceiver);

    }

    /**
     * Registration here pairs with unregistration in onPause. The filter matches only the
     * "TAG_REFRESH" action on the app-wide LocalBroadcastManager.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Initialize the BroadcastReceiver.
        myReceiver = new RefreshReceiver();
        LocalBroadcastManager.getInstance(App.context).registerReceiver(myReceiver,
                new IntentFilter("TAG_REFRESH"));
    }

    //Goals
    private void configGoalsList() {

        // Each RecyclerView gets its own layout manager, because one manager can't be attached to
        // two lists.
        LinearLayoutManager layoutManagerHost = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerGuest = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        hostGoalsAdapter = new GoalsRVAdapter(hostGoals, App.context);
        guestGoalsAdapter = new GoalsRVAdapter(guestGoals, App.context);

        hostGoalList.setLayoutManager(layoutManagerHost);
        hostGoalList.setHasFixedSize(true);
        hostGoalList.setAdapter(hostGoalsAdapter);

        guestGoalList.setLayoutManager(layoutManagerGuest);
        guestGoalList.setHasFixedSize(true);
        guestGoalList.setAdapter(guestGoalsAdapter);

    }

    /**
     * Splits goals by team type. Only the exact string "host" goes to the host list, and any other
     * value goes to the guest list. For example, team types host, guest, host give two host goals
     * and one guest goal. A goal with a null team type makes equals throw.
     */
    private void loadGoalsLists(List<MatchResponse.Data.Match.Statistics.Goal> goals) {

        hostGoals.clear();
        guestGoals.clear();
        for (MatchResponse.Data.Match.Statistics.Goal goal : goals) {
            if (goal.getTeamType().equals("host")) {
                hostGoals.add(goal);
            } else
                guestGoals.add(goal);
        }
        hostGoalsAdapter.notifyDataSetChanged();
        guestGoalsAdapter.notifyDataSetChanged();

    }

    //line Up
    private void configLineUp() {

        // arrangeTeam must run first, because it rebuilds hostArrangement, guestArrangement,
        // hostTeam and guestTeam. Old rows are then removed so that repeated refreshes don't stack
        // line-ups.
        arrangeTeam();
        upGamePlan.removeAllViews();
        downGamePlan.removeAllViews();
        int playerCount = 0;
        // playerCount runs across all rows and indexes the flat hostTeam. For arrangement
        // [1,4,4,2,0], the rows take entries 0, 1-4, 5-8 and 9-10. The last row is added with no
        // players.
        for (int line : hostArrangement
        ) {

            LinearLayout linearLayoutRow = new LinearLayout(getContext());
            linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutRow.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < line; i++) {
                View view;
                if (isHomePlay) {
                    // When hostTeam has fewer entries than the row sizes add up to, the remaining
                    // slots are skipped and left empty.
                    if (playerCount >= hostTeam.size())
                        continue;
                    ArrangementOwnPlayer player = (ArrangementOwnPlayer) hostTeam.get(playerCount);
                    view = player.build(getContext(), linearLayoutRow);
                } else {
                    if (playerCount >= hostTeam.size())
                        continue;
                    ArrangementOpponentPlayer player = (ArrangementOpponentPlayer) hostTeam.get(playerCount);
                    view = player.build(getContext(), linearLayoutRow);
                }
                linearLayoutRow.addView(view);
                playerCount++;
            }

            upGamePlan.addView(linearLayoutRow, params);
        }

        // Restarts the index because guestTeam is a separate flat list, drawn into downGamePlan.
        playerCount = 0;
        for (int line : guestArrangement
        ) {

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // Turns each guest row upside down, which also reverses the left-to-right order of its
            // players. The guest formation then faces the host one across the pitch.
            linearLayout.setRotation(180);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < line; i++) {
                View view;
                // The classes are swapped relative to the host half. When isHomePlay is true,
                // guests are ArrangementOpponentPlayer entries, and otherwise they are
                // ArrangementOwnPlayer entries, matching how arrangeTeam filled guestTeam.
                if (isHomePlay) {
                    if (playerCount >= guestTeam.size())
                        continue;
                    ArrangementOpponentPlayer player = (ArrangementOpponentPlayer) guestTeam.get(playerCount);
                    view = player.build(getContext(), linearLayout);
                } else {
                    if (playerCount >= guestTeam.size())
                        continue;
                    ArrangementOwnPlayer player = (ArrangementOwnPlayer) guestTeam.get(playerCount);
                    view = player.build(getContext(), linearLayout);
                }
                linearLayout.addView(view);
                playerCount++;
            }

            downGamePlan.addView(linearLayout, params);
        }

    }

    private void makeTeam(List<Player> homeTeam, List<Player> guestTeam, MatchResponse.Data.Match.Statistics.Arrangement.HomeArrange homeArrange, MatchResponse.Data.Match.Statistics.Arrangement.GuestArrange guestArrange) {

        homeTeam.clear();
        guestTeam.clear();


        if (homeArrange.getHomePlayerGk() != null) homeTeam.add(homeArrange.getHomePlayerGk());
        if (homeArrange.getHomePlayerLine1() != null)
            homeTeam.addAll(homeArrange.getHomePlayerLine1());
        if (homeArrange.getHomePlayerLine2() != null)
            homeTeam.addAll(homeArrange.getHomePlayerLine2());
        if (homeArrange.getHomePlayerLine3() != null)
            homeTeam.addAll(homeArrange.getHomePlayerLine3());
        if (homeArrange.getHomePlayerLine4() != null)
            homeTeam.addAll(homeArrange.getHomePlayerLine4());


        if (guestArrange.getGuestPlayerGk() != null) guestTeam.add(guestArrange.getGuestPlayerGk());
        if (guestArrange.getGuestPlayerLine1() != null)
            guestTeam.addAll(guestArrange.getGuestPlayerLine1());
        if (guestArrange.getGuestPlayerLine2() != null)
            guestTeam.addAll(guestArrange.getGuestPlayerLine2());
        if (guestArrange.getGuestPlayerLine3() != null)
            guestTeam.addAll(guestArrange.getGuestPlayerLine3());
        if (guestArrange.getGuestPlayerLine4() != null)
            guestTeam.addAll(guestArrange.getGuestPlayerLine4());

    }

    /**
     * Rebuilds the row sizes and player views for both halves from MatchFragment.MatchStatistics.
     * Any exception, such as a null arranges object, is logged under the tag "error". The method
     * then returns with the fields in whatever state they had reached.
     */
    private void arrangeTeam() {
        try {
            ArrayList<Player> homeTeam = new ArrayList<>();
            ArrayList<Player> guestTeam = new ArrayList<>();
            MatchResponse.Data.Match.Statistics.Arrangement.HomeArrange homeArrange = MatchFragment.MatchStatistics.getArranges().getHomeArrange();
            MatchResponse.Data.Match.Statistics.Arrangement.GuestArrange guestArrange = MatchFragment.MatchStatistics.getArranges().getGuestArrange();
            makeTeam(homeTeam, guestTeam, homeArrange, guestArrange);
            hostTeam.clear();
            this.guestTeam.clear();
            // A missing line counts as 0 players, so its row is still added but drawn empty.
            int line1Home = 0, line2Home = 0, line3Home = 0, line4Home = 0, line1Guest = 0, line2Guest = 0, line3Guest = 0, line4Guest = 0;
            if (homeArrange.getHomePlayerLine1() != null)
                line1Home = homeArrange.getHomePlayerLine1().size();
            if (homeArrange.getHomePlayerLine2() != null)
                line2Home = homeArrange.getHomePlayerLine2().size();
            if (homeArrange.getHomePlayerLine3() != null)
                line3Home = homeArrange.getHomePlayerLine3().size();
            if (homeArrange.getHomePlayerLine4() != null)
                line4Home = homeArrange.getHomePlayerLine4().size();

            if (guestArrange.getGuestPlayerLine1() != null)
                line1Guest = guestArrange.getGuestPlayerLine1().size();
            if (guestArrange.getGuestPlayerLine2() != null)
                line2Guest = guestArrange.getGuestPlayerLine2().size();
            if (guestArrange.getGuestPlayerLine3() != null)
                line3Guest = guestArrange.getGuestPlayerLine3().size();
            if (guestArrange.getGuestPlayerLine4() != null)
                line4Guest = guestArrange.getGuestPlayerLine4().size();
            hostArrangement = Arrays.asList(1, line1Home, line2Home, line3Home, line4Home);
            guestArrangement = Arrays.asList(1, line1Guest, line2Guest, line3Guest, line4Guest);

            // isHomePlay is true only when the match host equals the R.string.str_app_name_fa
            // resource. That flag decides which side is built with ArrangementOwnPlayer.
            if (MatchFragment.Match.getHost().equals(getString(R.string.str_app_name_fa)))
                isHomePlay = true;
            else
                isHomePlay = false;

            if (isHomePlay) {

                // ArrangementOwnPlayer entries take no shirt number: only the full name,
                // Card.none, the two "0" strings and the full image.
                for (int i = 0; i < homeTeam.size(); i++)
                    hostTeam.add(ArrangementOwnPlayer.Builder(homeTeam.get(i).getFullName(), ArrangementOwnPlayer.Card.none, "0", "0", homeTeam.get(i).getFullImage()));

                for (int i = 0; i < guestTeam.size(); i++) {
                    // ArrangementOpponentPlayer entries show "-" when a player has no shirt
                    // number, so a null number never reaches toString.
                    String shirtNum = guestTeam.get(i).getShirtNumber() != null ? guestTeam.get(i).getShirtNumber().toString() : "-";
                    this.guestTeam.add(ArrangementOpponentPlayer.Builder(shirtNum, guestTeam.get(i).getFullName(), ArrangementOpponentPlayer.Card.none, "0", "0", guestTeam.get(i).getFullImage()));
                }

            } else {

                for (int i = 0; i < homeTeam.size(); i++) {
                    String shirtNum = homeTeam.get(i).getShirtNumber() != null ? homeTeam.get(i).getShirtNumber().toString() : "-";
                    hostTeam.add(ArrangementOpponentPlayer.Builder(shirtNum, homeTeam.get(i).getFullName(), ArrangementOpponentPlayer.Card.none, "0", "0", homeTeam.get(i).getFullImage()));

                }

                for (int i = 0; i < guestTeam.size(); i++)
                    this.guestTeam.add(ArrangementOwnPlayer.Builder(guestTeam.get(i).getFullName(), ArrangementOwnPlayer.Card.none, "0", "0", guestTeam.get(i).getFullImage()));
            }
        } catch (Exception e) {
            Log.d("error", "error" + e);
        }
    }

    //Coaches
    private void configCoaches() {

        // Coaches come from the same arranges object as the line-up, one for home and one for
        // guest.
        MatchResponse.Data.Match.Statistics.Arrangement.Coach homeCoach = MatchFragment.MatchStatistics.getArranges().getCoach_home();
        MatchResponse.Data.Match.Statistics.Arrangement.Coach guestCoach = MatchFragment.MatchStatistics.getArranges().getCoach_guest();

        // A missing coach clears the name and shows the ic_tshirt_dark drawable. Otherwise Glide
        // loads the coach's full image into the round view.
        if (homeCoach != null) {
            hostCoachName.setText(homeCoach.getFullName());
            Glide.with(App.context).load(homeCoach.getFullImage()).into(hostCoachImage);
        } else {
            hostCoachName.setText("");
            hostCoachImage.setImageResource(R.drawable.ic_tshirt_dark);
        }

        if (guestCoach != null) {
            guestCoachName.setText(guestCoach.getFullName());
            Glide.with(App.context).load(guestCoach.getFullImage()).into(guestCoachImage);
        } else {
            guestCoachName.setText("");
            guestCoachImage.setImageResource(R.drawable.ic_tshirt_dark);
        }

    }

    //Substitutions
    private void loadSubstitutions(MatchResponse.Data.Match.Statistics.Substitutes substitutes) {

        // Builds one SubstitutionPlayer for each home or guest player, with the full name, the
        // shirt number as text and Card.none. Both lists are cleared first, so a refresh replaces
        // rather than appends.
        List<Player> home = substitutes.getHome();
        List<Player> guest = substitutes.getGuest();

        hostSubstitution.clear();
        guestSubstitution.clear();

        for (int i = 0; i < home.size(); i++) {
            hostSubstitution.add(new SubstitutionPlayer(home.get(i).getFullName(), home.get(i).getShirtNumber().toString(), SubstitutionPlayer.Card.none));

        }

        for (int i = 0; i < guest.size(); i++) {
            guestSubstitution.add(new SubstitutionPlayer(guest.get(i).getFullName(), guest.get(i).getShirtNumber().toString(), SubstitutionPlayer.Card.none));
        }

        hostSubstitutionsRVAdapter.notifyDataSetChanged();
        guestSubstitutionsRVAdapter.notifyDataSetChanged();

    }

    private void configSubstitutions() {

        LinearLayoutManager layoutManagerHost = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerGuest = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        hostSubstitutionsRVAdapter = new SubstitutionsRVAdapter(hostSubstitution);
        guestSubstitutionsRVAdapter = new SubstitutionsRVAdapter(guestSubstitution);

        hostSubstitutionList.setLayoutManager(layoutManagerHost);
        hostSubstitutionList.setHasFixedSize(true);
        hostSubstitutionList.setAdapter(hostSubstitutionsRVAdapter);

        guestSubstitutionList.setLayoutManager(layoutManagerGuest);
        guestSubstitutionList.setHasFixedSize(true);
        guestSubstitutionList.setAdapter(guestSubstitutionsRVAdapter);

    }

    //Card
    private void loadCard(MatchResponse.Data.Match.Statistics.Substitutes substitutes) {

        // Splits cards the same way as goals: the exact team type "host" goes to the host list,
        // and anything else to the guest list.
        hostCard.clear();
        guestCard.clear();

        for (int i = 0; i < substitutes.getCards().size(); i++) {

            if (substitutes.getCards().get(i).getTeamType().equals("host")) {
                hostCard.add(substitutes.getCards().get(i));
            } else {
                guestCard.add(substitutes.getCards().get(i));
            }

        }
        hostCardRVAdapter.notifyDataSetChanged();
        guestCardRVAdapter.notifyDataSetChanged();
    }

    /**
     * The card adapters get App.context and the shared card lists. Later loadCard calls refill
     * those same lists.
     */
    private void configCard() {

        LinearLayoutManager layoutManagerHost = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerGuest = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);

        hostCardList.setLayoutManager(layoutManagerHost);
        hostCardList.setHasFixedSize(true);
        hostCardRVAdapter = new CardsRVAdapter(App.context, hostCard);
        hostCardList.setAdapter(hostCardRVAdapter);

        guestCardList.setLayoutManager(layoutManagerGuest);
        guestCardList.setHasFixedSize(true);
        guestCardRVAdapter = new CardsRVAdapter(App.context, guestCard);
        guestCardList.setAdapter(guestCardRVAdapter);

    }

    //Exchange
    private void loadExchanges(MatchResponse.Data.Match.Statistics.Substitutes substitutes) {

        isHomePlay = MatchFragment.Match.getHost().equals(getString(R.string.str_app_name_fa));

        hostExchanges.clear();
        guestExchanges.clear();

        // Each substitute goes to the host list only when its team type is exactly "host". Any
        // other value goes to the guest list.
        for (MatchResponse.Data.Match.Statistics.Substitutes.Substitute exchanges : substitutes.getSubstitute()) {

            if (exchanges.getTeamType().equals("host")) {
                hostExchanges.add(exchanges);
            } else {
                guestExchanges.add(exchanges);
            }

        }

        hostExchangeRVAdapter.notifyDataSetChanged();
        guestExchangeRVAdapter.notifyDataSetChanged();


    }

    /**
     * isHomePlay is recomputed here only when both Match and its host are non-null. Otherwise the
     * static flag keeps its previous value.
     */
    private void configExchange() {

        LinearLayoutManager layoutManagerHost = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerGuest = new LinearLayoutManager(App.context, LinearLayoutManager.VERTICAL, false);

        if (MatchFragment.Match != null && MatchFragment.Match.getHost() != null)
            isHomePlay = MatchFragment.Match.getHost().equals(getString(R.string.str_app_name_fa));

        hostExchangeList.setLayoutManager(layoutManagerHost);
        hostExchangeList.setHasFixedSize(true);
        hostExchangeRVAdapter = new ExchangeRVAdapter(hostExchanges);
        hostExchangeList.setAdapter(hostExchangeRVAdapter);

        guestExchangeList.setLayoutManager(layoutManagerGuest);
        guestExchangeList.setHasFixedSize(true);
        guestExchangeRVAdapter = new ExchangeRVAdapter(guestExchanges);
        guestExchangeList.setAdapter(guestExchangeRVAdapter);

    }

    //configStatistics
    private void configStatistics(MatchResponse.Data.Match.Statistics.GameStatistics gameStatistics) {

        // Every statistic arrives as a list of strings, with index 0 for the host and index 1 for
        // the guest. A null entry is read as "0". A missing list leaves both counts and the total
        // at 0.
        int hOwn = 0, gOwn = 0, hShootCount = 0, gShootCount = 0, hShootInFrame = 0, gShootInFrame = 0,
                hFault = 0, gFault = 0, hYellowCart = 0, gYellowCart = 0, hRedCart = 0, gRedCart = 0, allShootCount = 0,
                allShootInFrame = 0, allFaults = 0;

        if (gameStatistics != null && gameStatistics.getOwnership() != null) {
            // A non-numeric string makes parseInt throw. The exception reaches refresh's catch, so
            // the bars and texts after that point keep their previous values.
            hOwn = Integer.parseInt(gameStatistics.getOwnership().get(0) != null ? gameStatistics.getOwnership().get(0) : "0");
            gOwn = Integer.parseInt(gameStatistics.getOwnership().get(1) != null ? gameStatistics.getOwnership().get(1) : "0");
        }

        if (gameStatistics != null && gameStatistics.getShootCount() != null) {

            hShootCount = Integer.parseInt(gameStatistics.getShootCount().get(0) != null ? gameStatistics.getShootCount().get(0) : "0");
            gShootCount = Integer.parseInt(gameStatistics.getShootCount().get(1) != null ? gameStatistics.getShootCount().get(1) : "0");
            allShootCount = hShootCount + gShootCount;

        }

        if (gameStatistics != null && gameStatistics.getShootInFrame() != null) {

            hShootInFrame = Integer.parseInt(gameStatistics.getShootInFrame().get(0) != null ? gameStatistics.getShootInFrame().get(0) : "0");
            gShootInFrame = Integer.parseInt(gameStatistics.getShootInFrame().get(1) != null ? gameStatistics.getShootInFrame().get(1) : "0");
            allShootInFrame = hShootInFrame + gShootInFrame;

        }

        if (gameStatistics != null && gameStatistics.getFault() != null) {

            hFault = Integer.parseInt(gameStatistics.getFault().get(0) != null ? gameStatistics.getFault().get(0) : "0");
            gFault = Integer.parseInt(gameStatistics.getFault().get(1) != null ? gameStatistics.getFault().get(1) : "0");
            allFaults = hFault + gFault;

        }

        if (gameStatistics != null && gameStatistics.getYellow_cart() != null) {

            hYellowCart = Integer.parseInt(gameStatistics.getYellow_cart().get(0) != null ? gameStatistics.getYellow_cart().get(0) : "0");
            gYellowCart = Integer.parseInt(gameStatistics.getYellow_cart().get(1) != null ? gameStatistics.getYellow_cart().get(1) : "0");

        }

        if (gameStatistics != null && gameStatistics.getRed_cart() != null) {

            hRedCart = Integer.parseInt(gameStatistics.getRed_cart().get(0) != null ? gameStatistics.getRed_cart().get(0) : "0");
            gRedCart = Integer.parseInt(gameStatistics.getRed_cart().get(1) != null ? gameStatistics.getRed_cart().get(1) : "0");

        }

        // Cards have no total in the blocks above, so both totals are summed here from the parsed
        // values, which default to 0.
        int allYellowCards = hYellowCart + gYellowCart;
        int allRedCards = hRedCart + gRedCart;

        //Set values to progress bars

        ownerShip.setProgress(hOwn);

        // The zero-total check keeps getPercent from dividing by zero. With 6 host and 4 guest
        // shots, the total is 10, so the host bar gets 60 and the guest bar gets 40.
        if (allShootCount > 0)
            hostShoot.setProgress(getPercent(hShootCount, allShootCount));
        else
            hostShoot.setProgress(0);
        if (allShootCount > 0)
            guestShoot.setProgress(getPercent(gShootCount, allShootCount));
        else
            guestShoot.setProgress(0);

        if (allShootInFrame > 0)
            hostShootInFrame.setProgress(getPercent(hShootInFrame, allShootInFrame));
        else
            hostShootInFrame.setProgress(0);
        if (allShootInFrame > 0)
            guestShootInFrame.setProgress(getPercent(gShootInFrame, allShootInFrame));
        else
            guestShootInFrame.setProgress(0);

        if (allFaults > 0)
            hostFault.setProgress(getPercent(hFault, allFaults));
        else
            hostFault.setProgress(0);
        if (allFaults > 0)
            guestFault.setProgress(getPercent(gFault, allFaults));
        else
            guestFault.setProgress(0);

        if (allYellowCards > 0)
            hostYellowCard.setProgress(getPercent(hYellowCart, allYellowCards));
        else
            hostYellowCard.setProgress(0);
        if (allYellowCards > 0)
            guestYellowCard.setProgress(getPercent(gYellowCart, allYellowCards));
        else
            guestYellowCard.setProgress(0);

        // With 1 red card each, the total is 2, so each bar gets 50. With no red cards, both bars
        // are set to 0 instead.
        if (allRedCards > 0)
            hostRedCard.setProgress(getPercent(hRedCart, allRedCards));
        else
            hostRedCard.setProgress(0);
        if (allRedCards > 0)
            guestRedCard.setProgress(getPercent(gRedCart, allRedCards));
        else
            guestRedCard.setProgress(0);

        //Set values to num textViews

        hostOwnerShip.setText(hOwn + "%");
        guestOwnerShip.setText(gOwn + "%");

        // The text views show the raw parsed counts, while the bars above show each side's
        // percentage of the total.
        hostShootNum.setText(String.valueOf(hShootCount));
        guestShootNum.setText(String.valueOf(gShootCount));

        hostShootInFrameNum.setText(String.valueOf(hShootInFrame));
        guestShootInFrameNum.setText(String.valueOf(gShootInFrame));

        hostFaultNum.setText(String.valueOf(hFault));
        guestFaultNum.setText(String.valueOf(gFault));

        hostYellowCardNum.setText(String.valueOf(hYellowCart));
        guestYellowCardNum.setText(String.valueOf(gYellowCart));

        hostRedCardNum.setText(String.valueOf(hRedCart));
        guestRedCardNum.setText(String.valueOf(gRedCart));

    }

    //Call API
    private void loadSummary() {

        // The content is hidden before the request. The branches below decide whether it becomes
        // visible again.
        mainFrame.setVisibility(View.GONE);
        // Refetches the match on MatchFragment.matchSliderPager's current page. mainFrame stays
        // hidden until a response with statistics arrives and refresh has run, or until the fetch
        // fails while earlier statistics are still held.
        app.util.AppUtils.getMatch(MatchFragment.matches.get(MatchFragment.matchSliderPager.getCurrentItem()).getId().toString()).enqueue(new Callback<MatchResponse>() {
            @Override
            public void onResponse(Call<MatchResponse> call, Response<MatchResponse> response) {

                // Counts as a usable reply only with an HTTP success code, a body and getSuccess()
                // true. Of the returned matches, only the first is used.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {

                    if (response.body().getData() != null && response.body().getData().getMatch() != null && !response.body().getData().getMatch().isEmpty() && response.body().getData().getMatch().get(0).getStatistics() != null) {
                        // Stores the new statistics in MatchFragment's shared static field, which
                        // refresh and arrangeTeam read. MatchFragment.GameStatistics is not
                        // updated here, so the bars keep whatever that field already holds.
                        MatchFragment.MatchStatistics = response.body().getData().getMatch().get(0).getStatistics();
                        refresh();
                        mainFrame.setVisibility(View.VISIBLE);
                    }
                } else if (MatchFragment.MatchStatistics != null) {
                    mainFrame.setVisibility(View.VISIBLE);
                }
                // The refresh spinner stops on any response, even one without statistics.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<MatchResponse> call, Throwable t) {
                // A network failure leaves MatchStatistics unchanged. The earlier content is shown
                // again only if some statistics were already held.
                Log.e("TAG", "loadSummary: " + t.getMessage());
                if (MatchFragment.MatchStatistics != null)
                    mainFrame.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Called by onCreateView, by loadSummary after a good response and by RefreshReceiver. Its
     * lists and line-up come from MatchFragment.MatchStatistics, and its bars come from
     * MatchFragment.GameStatistics, each handled on its own. Any exception is logged under "TAG"
     * and ends the call, leaving any later steps undone.
     */
    public void refresh() {
        try {
            if (MatchFragment.MatchStatistics != null) {

                List<MatchResponse.Data.Match.Statistics.Goal> goals = MatchFragment.MatchStatistics.getGoals();
                MatchResponse.Data.Match.Statistics.Substitutes substitutes = MatchFragment.MatchStatistics.getSubstitutes();

                // Goals come first, then line-up, coaches and the three substitute-based lists.
                // Each load method notifies its own adapters after refilling their lists.
                loadGoalsLists(goals);
                configLineUp();
                configCoaches();
                loadSubstitutions(substitutes);
                loadCard(substitutes);
                loadExchanges(substitutes);

            } else {

                // With no statistics, every shared list is emptied and its adapter notified, so no
                // list keeps showing an earlier match.
                hostGoals.clear();
                guestGoals.clear();

                hostSubstitution.clear();
                guestSubstitution.clear();

                hostCard.clear();
                guestCard.clear();

                hostExchanges.clear();
                guestExchanges.clear();

                hostGoalsAdapter.notifyDataSetChanged();
                guestGoalsAdapter.notifyDataSetChanged();

                hostSubstitutionsRVAdapter.notifyDataSetChanged();
                guestSubstitutionsRVAdapter.notifyDataSetChanged();

                hostCardRVAdapter.notifyDataSetChanged();
                guestCardRVAdapter.notifyDataSetChanged();

                hostExchangeRVAdapter.notifyDataSetChanged();
                guestExchangeRVAdapter.notifyDataSetChanged();

                // The line-up rows and coach names are cleared as well, and the content frame is
                // hidden.
                upGamePlan.removeAllViews();
                downGamePlan.removeAllViews();

                hostCoachName.setText("");
                guestCoachName.setText("");

                // Load an empty model to clear the coach images
                Glide.with(App.getContext()).load("").into(hostCoachImage);
                Glide.with(App.getContext()).load("").into(guestCoachImage);

                mainFrame.setVisibility(View.GONE);

            }
            // Checked separately from MatchStatistics, so the bars can be filled even when the
            // lists are empty, and the lists even when the bars are reset.
            if (MatchFragment.GameStatistics != null) {

                configStatistics(MatchFragment.GameStatistics);

            } else {

                // Without game statistics, every bar is set to 0 and every count text is blanked.
                ownerShip.setProgress(0);

                hostShoot.setProgress(0);
                guestShoot.setProgress(0);

                hostShootInFrame.setProgress(0);
                guestShootInFrame.setProgress(0);

                hostFault.setProgress(0);
                guestFault.setProgress(0);

                hostYellowCard.setProgress(0);
                guestYellowCard.setProgress(0);

                hostRedCard.setProgress(0);
                guestRedCard.setProgress(0);

                hostOwnerShip.setText("");
                guestOwnerShip.setText("");

                hostShootNum.setText("");
                guestShootNum.setText("");

                hostShootInFrameNum.setText("");
                guestShootInFrameNum.setText("");

                hostFaultNum.setText("");
                guestFaultNum.setText("");

                hostYellowCardNum.setText("");
                guestYellowCardNum.setText("");

                hostRedCardNum.setText("");
                guestRedCardNum.setText("");

            }
        } catch (Exception e) {
            Log.e("TAG", "refresh: " + e.getMessage());
        }
    }

    /**
     * Uses float division, then truncates toward zero. 1 of 3 gives 33.33, stored as 33, so a host
     * and guest pair can add up to 99. Callers check that sum is above zero before calling.
     */
    private int getPercent(int numerator, int sum) {

        return (int) ((float) numerator / sum * 100);

    }

    /**
     * Inner receiver that runs refresh on the fragment's current static data when a "TAG_REFRESH"
     * broadcast arrives. It makes no network call.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

}
