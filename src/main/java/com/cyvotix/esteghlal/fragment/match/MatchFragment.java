/*
 * Shows a swipeable strip of matches, with future matches placed before past ones, and a header
 * that reacts to the selected match. loadData fetches every match, collectAllMatches orders them
 * and setSliderData turns them into slider cards. Selecting a card either starts a countdown and
 * fills the upcoming-match panel, or fetches that match's details through loadMatchData. Those
 * details are stored in static fields, and a local broadcast with action TAG_REFRESH follows each
 * store and each page change of the lower pager, which holds the highlights, timeline and summary
 * fragments. A network listener, registered between onStart and onStop, shows or hides a
 * no-connection dialog.
 */
package com.cyvotix.esteghlal.fragment.match;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.race604.drawable.wave.WaveDrawable;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.match.MatchSliderRVAdapter;
import com.cyvotix.esteghlal.adapter.match.MatchTabAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.match.highlight.HighlightsFragment;
import com.cyvotix.esteghlal.model.AllMatch;
import com.cyvotix.esteghlal.model.HomeSlider;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.MatchResponse;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.config.AppConstants;
import app.config.NetworkChecker;
import app.dialog.GeneralDialog;
import app.util.AppUtils;
import app.common.util.helper.TextHelper;
import com.google.android.material.tabs.TabLayoutMediator;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class MatchFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {
    /**
     * Static, so both pagers live at class level and are replaced by whichever instance last runs
     * initViews.
     */
    public static ViewPager2 matchSliderPager, matchTabPager;
    public TabLayout tab_layout_match, indicator;
    public View rootView;
    /**
     * Static list rebuilt from each accepted response. A slider position indexes both this list
     * and slider_items, and the two line up because setSliderData builds slider_items from the
     * same list in the same order.
     */
    public static ArrayList<Match> matches = new ArrayList<>();
    /**
     * Slider cards, added only while this list is empty, so a repeated response does not append
     * duplicates.
     */
    public ArrayList<HomeSlider> slider_items = new ArrayList<HomeSlider>();
    public MatchTabAdapter matchTabAdapter;
    public AppBarLayout app_bar;
    public GeneralDialog connectivityDialog;
    public CollapsingToolbarLayout collapsing_toolbar;
    public AppCompatTextView tournament;
    public AppCompatImageView header_cover;
    public LinearLayoutCompat lin_toolbar_content;
    public RelativeLayout rl_slider;
    public AppCompatImageView img_host, img_guest;
    public AppCompatTextView host_score, guest_score, txt_middle, timer;
    public LinearLayoutCompat TopCells, MiddleLines, BottomCells;
    public LinearLayout latestMatches;
    public NestedScrollView upComingMatches;
    public AppCompatTextView txt_feature_value_1, txt_feature_value_2,
            txt_feature_value_3, txt_feature_value_4,
            txt_feature_value_5, txt_feature_value_6, stadiumName;
    public NetworkChecker networkChecker;
    public AppCompatImageView stadiumImage;
    public AppCompatImageView loading;

    public MatchSliderRVAdapter matchSliderAdapter;
    /**
     * Class-level holders for the selected past match, written by loadMatchData before it
     * broadcasts TAG_REFRESH; a newer load overwrites them for every reader.
     */
    public static List<MatchResponse.Data.Match.Detail> MatchDetail = new ArrayList<>();
    public static List<MatchResponse.Data.Match.Event> MatchEvents = new ArrayList<>();
    public static MatchResponse.Data.Match Match;
    public static MatchResponse.Data.Match.Statistics MatchStatistics;
    public static MatchResponse.Data.Match.Statistics.GameStatistics GameStatistics;
    public CardView stadium;
    /**
     * At most one countdown runs: loadUpcomingMatch cancels the previous timer before starting
     * another, and onDestroy cancels the last one.
     */
    public CountDownTimer countDownTimer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once per instance, and later calls return the cached
        // rootView, so the views, tabs and match request are not set up again. initViews must run
        // before initTab, because initTab uses the pager and tab layout it finds, and loadData
        // only enqueues a request whose results arrive later.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_match, container, false);
            initViews();
            initTab();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onNetworkStateChange(boolean connected) {
        // On disconnect the dialog is built on first use and then reused. On reconnect it is
        // dismissed only if it was ever created.
        if (!connected) {
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = getResources().getString(R.string.no_internet);
                connectivityDialog.message = getResources().getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else if (connectivityDialog != null) {
            connectivityDialog.dismiss();
        }
    }


    private void initTab() {
        // One title per tab, matched by position to the three fragments added below in the same
        // order.
        String[] titeles = {"تصاویر", "رویدادها", "آمار"};
        matchTabAdapter = new MatchTabAdapter(getChildFragmentManager(), getLifecycle());
        matchTabAdapter.addFragment(new HighlightsFragment());
        matchTabAdapter.addFragment(new TimeLineFragment());
        matchTabAdapter.addFragment(new SummaryFragment());

        matchTabPager.setAdapter(matchTabAdapter);
        // The mediator creates one tab per adapter page and labels it from titeles by its
        // position.
        new TabLayoutMediator(tab_layout_match, matchTabPager, (tab, position) ->
                tab.setText(titeles[position])
        ).attach();

    }

    private void initViews() {
        matchSliderPager = rootView.findViewById(R.id.view_pager);
        matchTabPager = rootView.findViewById(R.id.view_pager_match);
        tab_layout_match = rootView.findViewById(R.id.tab_layout_match);
        indicator = rootView.findViewById(R.id.indicator);
        app_bar = rootView.findViewById(R.id.app_bar);
        collapsing_toolbar = rootView.findViewById(R.id.collapsing_toolbar);
        lin_toolbar_content = rootView.findViewById(R.id.lin_toolbar_content);
        rl_slider = rootView.findViewById(R.id.rl_slider);
        img_host = rootView.findViewById(R.id.img_host);
        img_guest = rootView.findViewById(R.id.img_guest);
        host_score = rootView.findViewById(R.id.txt_host_score);
        txt_middle = rootView.findViewById(R.id.txt_middle);
        guest_score = rootView.findViewById(R.id.txt_guest_score);
        latestMatches = rootView.findViewById(R.id.lastMatches);
        upComingMatches = rootView.findViewById(R.id.upComingMatches);
        timer = rootView.findViewById(R.id.timer);
        TopCells = (LinearLayoutCompat) rootView.findViewById(R.id.top_cells);
        BottomCells = (LinearLayoutCompat) rootView.findViewById(R.id.bottom_lines);
        MiddleLines = (LinearLayoutCompat) rootView.findViewById(R.id.middle_divider_lines);
        tournament = rootView.findViewById(R.id.tournament_title);
        txt_feature_value_1 = rootView.findViewById(R.id.txt_feature_value_1);
        txt_feature_value_2 = rootView.findViewById(R.id.txt_feature_value_2);
        txt_feature_value_3 = rootView.findViewById(R.id.txt_feature_value_3);
        txt_feature_value_4 = rootView.findViewById(R.id.txt_feature_value_4);
        txt_feature_value_5 = rootView.findViewById(R.id.txt_feature_value_5);
        txt_feature_value_6 = rootView.findViewById(R.id.txt_feature_value_6);
        stadiumImage = rootView.findViewById(R.id.stadium_image);
        header_cover = rootView.findViewById(R.id.header_cover);

        stadiumName = rootView.findViewById(R.id.stadium_title);
        stadium = rootView.findViewById(R.id.stadium);
        loading = rootView.findViewById(R.id.loading_progress);


        Glide.with(App.getContext())
                .load(AppConstants.matchHeaderKey)
                .into(header_cover);

        // verticalOffset is zero when the bar is fully expanded and becomes more negative as it
        // collapses, so height plus offset is the visible height. Once that falls below the scrim
        // trigger, the toolbar content fades in and the slider fades out over 600 ms. Expanding
        // reverses this.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            if (collapsing_toolbar.getHeight() + verticalOffset < collapsing_toolbar.getScrimVisibleHeightTrigger()) {
                lin_toolbar_content.animate().alpha(1).setDuration(600);
                rl_slider.animate().alpha(0).setDuration(600);
            } else {
                lin_toolbar_content.animate().alpha(0).setDuration(600);
                rl_slider.animate().alpha(1).setDuration(600);
            }
        });


        matchSliderPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Nothing happens until setSliderData has filled slider_items; after that, each
                // selection loads both logos and compares the match start with now.
                if (slider_items.size() > 0) {
                    Glide.with(App.context).load(slider_items.get(position).getHost_img()).into(img_host);
                    Glide.with(App.context).load(slider_items.get(position).getGuest_img()).into(img_guest);

                    String[] time = slider_items.get(position).getStart_time().split(":");

                    // Builds the start as "date time": the date's " 00:00:00" suffix becomes a
                    // single space and the match time is appended. For example, a date ending in "
                    // 00:00:00" with time "18:30:00" yields the date, a space and "18:30:00", the
                    // form getDatesDifference parses.
                    String TimeCatcher = matches.get(position).getMatchDate().replace(" 00:00:00", " ") + matches.get(position).getMatchTime();
                    long DateDifference = getDatesDifference(TimeCatcher);


                    // A positive difference means the match starts later, so the scores are
                    // blanked and the middle shows hours:minutes, e.g. "18:30:00" gives "18:30".
                    // Zero or negative, including an unparsable date that yields 0, shows both
                    // scores with a dash between them.
                    if (DateDifference > 0) {
                        host_score.setText("");
                        guest_score.setText("");
                        if (time.length > 0) {
                            txt_middle.setText(time[0] + ":" + time[1]);
                        }
                    } else {
                        host_score.setText(slider_items.get(position).getHostScore());
                        guest_score.setText(slider_items.get(position).getGuestScore());
                        txt_middle.setText("-");
                    }

                    // Future matches get the countdown panel. Past ones hide it, show the
                    // latest-match panel and fetch details by the card's id, which makes the
                    // loading view visible again.
                    if (DateDifference > 0) {
                        loading.setVisibility(View.GONE);
                        loadUpcomingMatch(matches.get(position));
                    } else {
                        loading.setVisibility(View.GONE);
                        upComingMatches.setVisibility(View.GONE);
                        latestMatches.setVisibility(View.VISIBLE);
                        loadMatchData(slider_items.get(position).getId());
                    }
                }

            }
        });

        matchTabPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Every tab switch sends TAG_REFRESH locally, the same action sent after new match
                // details are stored.
                LocalBroadcastManager.getInstance(App.context).sendBroadcast(new Intent("TAG_REFRESH"));

            }
        });

        // Looping logo animation used as the loading indicator
        WaveDrawable logoDrawable = new WaveDrawable(ContextCompat.getDrawable(App.context, R.drawable.ic_logo_selected));
        logoDrawable.setIndeterminate(true);
        loading.setImageDrawable(logoDrawable);
    }

    private void loadData() {
        try {
            String token = AppConstants.matchesPath;
            Map<String, String> headers = AppUtils.getHeaders();
            // Retrofit's enqueue runs the request asynchronously and calls back later; the
            // surrounding try only covers building and enqueuing the call.
            AppUtils.getApiService().getMatch(token, headers).enqueue(new Callback<AllMatch>() {
                @Override
                public void onFailure(Call<AllMatch> call, Throwable t) {
                    // On failure the loading view is hidden and a toast is shown. A
                    // NotFoundException from the string lookup is caught and printed.
                    try {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<AllMatch> call, Response<AllMatch> response) {
                    // Only a response that is successful, has a body, carries a true success flag
                    // and has a non-null matches object updates the slider. Anything else leaves
                    // matches and the slider unchanged.
                    if (response != null &&
                            response.isSuccessful() &&
                            response.body() != null
                            && response.body().getSuccess()
                            && response.body().getData().getMatches() != null) {

                        // The static list is replaced before setSliderData, because the page
                        // callback later reads it by the same positions as the cards.
                        matches = collectAllMatches(response.body().getData().getMatches());
                        setSliderData(matches);

                    }
                }
            });
        } catch (Exception exc) {
            TextHelper.logError(exc, TextHelper.createBuilder("loadData: "), "TAG");
        }
    }

    private void loadMatchData(String matchId) {
        // The indicator stays visible for the request. It is hidden on failure or when the
        // response passes the success checks; other responses leave it shown.
        loading.setVisibility(View.VISIBLE);
        try {
            AppUtils.getMatch(matchId).enqueue(new Callback<MatchResponse>() {
                @Override
                public void onFailure(Call<MatchResponse> call, Throwable t) {
                    try {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<MatchResponse> call, Response<MatchResponse> response) {
                    if (response.isSuccessful() &&
                            response.body() != null &&
                            response.body().getSuccess()
                    ) {
                        loading.setVisibility(View.GONE);
                        // An empty match list returns before any static field is written, so the
                        // previous match's details stay in place and no refresh is broadcast.
                        if (response.body().getData() != null && response.body().getData().getMatch() != null
                                && response.body().getData().getMatch().isEmpty())
                            return;
                        if (response.body().getData() != null && response.body().getData().getMatch() != null) {
                            // Only the first match in the returned list is used.
                            Match = response.body().getData().getMatch().get(0);
                        }
                        // Details, events and statistics each keep their previous value when they
                        // are absent from this response.
                        if (response.body().getData() != null && response.body().getData().getMatch() != null && (response.body().getData().getMatch().get(0)).getDetails() != null) {
                            MatchDetail = (response.body().getData().getMatch().get(0)).getDetails();
                        }

                        if (response.body().getData() != null && response.body().getData().getMatch() != null && (response.body().getData().getMatch().get(0)).getEvents() != null) {
                            MatchEvents = (response.body().getData().getMatch().get(0)).getEvents();
                        }
                        if (response.body().getData() != null && response.body().getData().getMatch() != null && (response.body().getData().getMatch().get(0)).getStatistics() != null) {
                            MatchStatistics = (response.body().getData().getMatch().get(0)).getStatistics();
                        }
                        // Game statistics are set to null when statistics are absent, so this
                        // field never carries the previous match's figures past a response without
                        // statistics.
                        if (response.body().getData() != null && response.body().getData().getMatch() != null && (response.body().getData().getMatch().get(0)).getStatistics() != null) {
                            GameStatistics = (response.body().getData().getMatch().get(0)).getStatistics().getGame_statistic();

                        } else {
                            GameStatistics = null;
                        }
                        // Sent after all fields are written, so anything reacting to it finds them
                        // already updated.
                        LocalBroadcastManager.getInstance(App.context).sendBroadcast(new Intent("TAG_REFRESH"));
                    }
                }
            });
        } catch (Exception exc) {
            TextHelper.logError(exc, TextHelper.createBuilder("loadMatchData: "), "TAG");
        }
    }

    /**
     * Concatenates future matches and then past ones, keeping each list's order. With 2 future and
     * 3 past matches, slider positions 0–1 are future and 2–4 are past.
     */
    private ArrayList<Match> collectAllMatches(AllMatch.Data.Matches _matches) {
        ArrayList<Match> result = new ArrayList<>();
        for (Match match : _matches.getFuture()) {
            result.add(match);
        }

        for (Match match : _matches.getPast()) {
            result.add(match);
        }
        return result;
    }

    private void loadUpcomingMatch(Match match) {
        upComingMatches.setVisibility(View.VISIBLE);
        latestMatches.setVisibility(View.GONE);

        String TimeCatcher = match.getMatchDate().replace(" 00:00:00", " ") + match.getMatchTime();
        long DateDifference = getDatesDifference(TimeCatcher);

        // Cancelling first stops an earlier timer from also writing to timer after the user swipes
        // to another upcoming match.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Counts down the remaining milliseconds with one tick per second, and each tick formats
        // the remainder through setTimerText. A zero difference finishes at once and shows all
        // zeros.
        countDownTimer = new CountDownTimer(DateDifference, 1000) {
            @Override
            public void onTick(long millisecondscountDown) {
                timer.setText(setTimerText(millisecondscountDown));
            }

            @Override
            public void onFinish() {
                timer.setText("00 : 00 : 00 : 00");

            }
        }.start();


        // The first three facts are the week, season and league, copied unchanged from the match.
        txt_feature_value_1.setText(match.getWeek());
        txt_feature_value_2.setText(match.getSeason());
        txt_feature_value_3.setText(match.getLeague());

        // The stadium card, image and name are shown only when stadium info exists, and they are
        // filled with its city, title and picture. Otherwise all three are hidden.
        if (match.getStadium_info() != null) {
            stadium.setVisibility(View.VISIBLE);
            stadiumImage.setVisibility(View.VISIBLE);
            stadiumName.setVisibility(View.VISIBLE);
            txt_feature_value_4.setText(match.getStadium_info().getCity());
            txt_feature_value_5.setText(match.getStadium_info().getTitle());
            Object fullImagePath = match.getStadium_info().getFull_image_path();
            Glide.with(App.context).load(fullImagePath).into(stadiumImage);
            stadiumName.setText(match.getStadium_info().getTitle());
        } else {
            stadium.setVisibility(View.GONE);
            stadiumImage.setVisibility(View.GONE);
            stadiumName.setVisibility(View.GONE);

        }
        // Keeps the hours and minutes of the match time, e.g. "20:45:00" gives "20:45".
        String[] GGG = match.getMatchTime().split(":");
        txt_feature_value_6.setText(GGG[0] + ":" + GGG[1]);
        // For exactly that league title, the header shows it, hides the top cells and middle
        // lines, and keeps the bottom cells. Any other league hides the title and shows all three
        // rows.
        if (match.getLeague().equals("لیگ قهرمانان آسیا")) {
            tournament.setText("لیگ قهرمانان آسیا");
            tournament.setVisibility(View.VISIBLE);
            TopCells.setVisibility(View.GONE);
            MiddleLines.setVisibility(View.GONE);
            BottomCells.setVisibility(View.VISIBLE);
        } else {
            tournament.setVisibility(View.GONE);
            TopCells.setVisibility(View.VISIBLE);
            MiddleLines.setVisibility(View.VISIBLE);
            BottomCells.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the milliseconds from now until backTime, with both times read using the same
     * pattern. Formatting the current time and parsing it back drops its milliseconds, so the
     * result is a whole number of seconds. A backTime that fails to parse returns 0, which the
     * slider treats as a past match.
     */
    private long getDatesDifference(String backTime) {
        final String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        Date lastDate = null, today = null;
        try {
            today = sdf.parse(currentDate);
            lastDate = sdf.parse(backTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return lastDate.getTime() - today.getTime();

    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds by successive remainders.
     * For example, 90061000 is 86400000 + 3600000 + 60000 + 1000, giving "01 : 01 : 01 : 01".
     */
    private String setTimerText(long millisecondscountDown) {
        long daysCount = millisecondscountDown / (24 * 60 * 60 * 1000);
        long hoursCount = millisecondscountDown % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minutesCount = millisecondscountDown % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long secondsCount = (millisecondscountDown % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000)) / 1000;

        String days = "00", hours = "00", minutes = "00", seconds = "00";
        // Each part is zero-padded to two digits below 10, printed as-is from 10 up (so 120 days
        // shows "120"), and shown as "00" when negative.
        if (daysCount >= 0 && daysCount < 10) {
            days = "0" + daysCount;
        } else if (daysCount < 0) {
            days = "00";
        } else {
            days = "" + daysCount;
        }

        if (hoursCount >= 0 && hoursCount < 10) {
            hours = "0" + hoursCount;
        } else if (hoursCount < 0) {
            hours = "00";
        } else {
            hours = "" + hoursCount;
        }

        if (minutesCount >= 0 && minutesCount < 10) {
            minutes = "0" + minutesCount;
        } else if (minutesCount < 0) {
            minutes = "00";
        } else {
            minutes = "" + minutesCount;
        }

        if (secondsCount >= 0 && secondsCount < 10) {
            seconds = "0" + secondsCount;
        } else if (secondsCount < 0) {
            seconds = "00";
        } else {
            seconds = "" + secondsCount;
        }

        return days + " : " + hours + " : " + minutes + " : " + seconds;
    }

    /**
     * Builds cards only when none exist, so once the slider is populated later calls change
     * nothing. Each card copies one match's id, logos, names, start time, dates, week and league.
     */
    private void setSliderData(ArrayList<Match> _matchItems) {
        if (slider_items.size() == 0) {
            for (Match match : _matchItems) {
                HomeSlider slider = new HomeSlider();
                slider.setId(match.getId().toString());
                slider.setHost_img(match.getHostlogo());
                slider.setGuest_img(match.getGuestlogo());
                slider.setHost_name(match.getHost());
                slider.setGuest_name(match.getGuest());
                // A null goal leaves that card's score text unset, while getScore substitutes "0"
                // for the combined score.
                if (match.getHostGoal() != null) {
                    slider.setHostScore(match.getHostGoal().toString());
                }
                if (match.getGuestGoal() != null) {
                    slider.setGuestScore(match.getGuestGoal().toString());
                }
                slider.setScore(getScore(match));
                slider.setDate_time(match.getJalalimatchdate());
                slider.setWeek_number(match.getWeek());
                slider.setLeague_name(match.getLeague());
                slider.setStart_time(match.getMatchTime());
                slider.setMatch_date(match.getMatchDate());

                slider_items.add(slider);
            }
            // After the adapter is set, the indicator mediator uses an empty tab configurator, so
            // it produces one unlabelled tab per card.
            matchSliderAdapter = new MatchSliderRVAdapter(slider_items);
            matchSliderPager.setAdapter(matchSliderAdapter);
            new TabLayoutMediator(indicator, matchSliderPager, (tab, position) -> {
            }).attach();
        }
    }

    private String getScore(Match match) {
        // Missing goals count as "0", so host 2 with no guest goal passes "2", " - " and "0" to
        // TextHelper.join.
        String host = match.getHostGoal() != null ? match.getHostGoal().toString() : "0";
        String guest = match.getGuestGoal() != null ? match.getGuestGoal().toString() : "0";
        return TextHelper.join(host, " - ", guest);
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkChangeReceiver.register(App.getContext(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        matchTabPager.setAdapter(matchTabAdapter);
        if (networkChecker == null) {
            networkChecker = new NetworkChecker();
        }
        if (networkChecker.isNetworkAvailable(App.getContext())) {
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing the tab pager's adapter here is undone by onResume, which sets it back.
        super.onPause();
        matchTabPager.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its ticks do not keep updating timer after the fragment is
        // destroyed.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
