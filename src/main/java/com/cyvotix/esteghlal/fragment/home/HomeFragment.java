/*
 * Builds the app's home screen: a header pager with a tab indicator, a news list, an ad slider, a
 * VIP banner, a prediction card, a standings board, a month calendar and a grid of media banners.
 * The view tree is inflated once and cached, and four independent Retrofit requests fill these
 * sections from their own callbacks, in whatever order they return. The month buttons page the
 * calendar locally using the entries from the last calendar response. Swipe-to-refresh repeats the
 * home, calendar and standings requests. A network receiver, registered from onStart to onStop,
 * shows or dismisses a no-connection dialog.
 */
package com.cyvotix.esteghlal.fragment.home;

import com.race604.drawable.wave.WaveDrawable;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.adapter.home.HomeNewsAdapter;
import com.cyvotix.esteghlal.adapter.home.HomeSliderRVAdapter;
import com.cyvotix.esteghlal.adapter.home.MediaRVAdapter;
import com.cyvotix.esteghlal.adapter.home.SpencerRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeFragment;
import com.cyvotix.esteghlal.fragment.home.standings.StandingsFragment;
import com.cyvotix.esteghlal.model.GetMediaBanners;
import com.cyvotix.esteghlal.model.HomeCalendar;
import com.cyvotix.esteghlal.model.HomeResponse;
import com.cyvotix.esteghlal.model.MainSlider;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.Spencer;
import com.cyvotix.esteghlal.model.TeamStandingsResponse;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdBannerView;
import app.ads.AppUtils;
import app.calendar.CalendarAdapter;
import app.calendar.DateConverter;
import app.config.AppConstants;
import app.config.NetworkChecker;
import app.dialog.GeneralDialog;
import com.google.android.material.tabs.TabLayoutMediator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NetworkStateListener so that NetworkChangeReceiver can call onNetworkStateChange
 * while this fragment is registered between onStart and onStop.
 */
public class HomeFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {
    /**
     * Year and month of the calendar page on screen, with month kept between 1 and 12; day holds
     * today's day from DateConverter. All three stay 0 until a calendar response succeeds.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Kept after the first inflation so later onCreateView calls return the same tree with its
     * loaded content and make no new requests; onDestroy detaches it from its parent so it can be
     * attached again.
     */
    public View rootView;
    /**
     * Built on the first offline notice, then reused for every later show and dismiss.
     */
    public GeneralDialog connectivityDialog;
    public NetworkChecker networkChecker;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatTextView txt_more_news, txt_more_standings, txt_month_name, txt_host_challenge,
            txt_guest_challenge, txt_date_challenge, txt_time_challenge;
    public ViewPager2 head;
    public GridView calendarGV;
    public RecyclerView newsList, rv_spencer, rv_media;
    public AppCompatImageView img_btn_next, img_btn_previous, img_host_challenge, img_guest_challenge;
    public TabLayout circleIndicator;
    /**
     * Held so that setHead can detach the previous mediator before linking the indicator to a new
     * adapter.
     */
    private TabLayoutMediator tabLayoutMediator;
    public CalendarAdapter jalaliCalendarRVAdapterAdapter;
    public SliderLayout slider;
    /**
     * Replaced by each successful calendar response and handed to every CalendarAdapter built
     * afterwards, including the adapters for other months.
     */
    public ArrayList<HomeCalendar.Calendar> calendarList = new ArrayList<>();
    /**
     * Stays null until the calendar loads, and the month buttons return early while it is null, so
     * paging does nothing before the first calendar response.
     */
    public DateConverter dateConverter;
    public RelativeLayout mainFrame;

    public AppCompatImageView loadingProgress;
    public CardView card_prediction;
    public AppCompatImageView vipAdd;
    public AppCompatTextView title;
    public AppCompatTextView standingNumber;
    public AppCompatTextView point;
    public AppCompatTextView goalHint;
    public AppCompatTextView goalFeed;
    public AppCompatTextView goalAverage;
    public AppCompatTextView games;
    public AppCompatTextView wins;
    public AppCompatTextView equals;
    public AppCompatTextView looses;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup runs only on the first call. configSlider has to run before loadData and onStart,
        // because setAddSlider and startAutoCycle both use the slider field.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews();
            configSlider(rootView);
            initListeners();
            // These requests run in parallel and each callback writes only to its own section, so
            // no step depends on another request finishing first.
            loadData();
            initCalendar();
            loadTeamStatus();
            getMediaData();
        }

        return rootView;
    }

    private void configSlider(View view) {
        slider = view.findViewById(R.id.slider);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
    }

    private void initViews() {
        mainFrame = rootView.findViewById(R.id.main_frame);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresher);

        loadingProgress = rootView.findViewById(R.id.loading_progress);

        head = rootView.findViewById(R.id.head);
        circleIndicator = rootView.findViewById(R.id.indicator);
        newsList = rootView.findViewById(R.id.news_list);
        rv_spencer = rootView.findViewById(R.id.rv_spencer);
        rv_media = rootView.findViewById(R.id.rv_media);
        txt_more_news = rootView.findViewById(R.id.txt_more_news);
        vipAdd = rootView.findViewById(R.id.img_ads_vip);
        txt_month_name = rootView.findViewById(R.id.txt_month_name);
        img_btn_next = rootView.findViewById(R.id.img_btn_next);
        img_btn_previous = rootView.findViewById(R.id.img_btn_previous);
        txt_more_standings = rootView.findViewById(R.id.txt_more_standings);
        calendarGV = rootView.findViewById(R.id.calendar);
        title = rootView.findViewById(R.id.title);
        standingNumber = rootView.findViewById(R.id.standing_number);
        point = rootView.findViewById(R.id.team_point);
        goalHint = rootView.findViewById(R.id.goal_hint);
        goalFeed = rootView.findViewById(R.id.goal_feed);
        goalAverage = rootView.findViewById(R.id.goal_average);
        games = rootView.findViewById(R.id.games);
        wins = rootView.findViewById(R.id.wins);
        equals = rootView.findViewById(R.id.equals);
        looses = rootView.findViewById(R.id.looses);

        card_prediction = rootView.findViewById(R.id.card_prediction);

        // Animated logo shown while the content loads
        Context context = getContext();
        // Indeterminate mode keeps the wave animating without any progress value being fed to it.
        WaveDrawable logoDrawable = new WaveDrawable(ContextCompat.getDrawable(context, R.drawable.ic_logo_selected));
        logoDrawable.setIndeterminate(true);
        loadingProgress.setImageDrawable(logoDrawable);
    }

    private void initListeners() {
        txt_more_news.setOnClickListener(v -> MainActivity.loadFragment(new MoreNewsFragment(), "MoreNewsFragment"));
        txt_more_standings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.loadFragment(new StandingsFragment(), "StandingsFragment");
            }
        });
        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the calendar back one month and wraps at the year boundary: month 1 of
                // year Y becomes month 12 of Y-1, and month 5 becomes month 4.
                if (dateConverter == null) return;
                if (month <= 1) {
                    month = 12;
                    year -= 1;
                } else {
                    month -= 1;
                }
                setGridCellAdapterToDate(month, year);
                // getMonthName takes a zero-based index, hence month - 1; month 12 reads name
                // index 11.
                txt_month_name.setText(dateConverter.getMonthName(month - 1) + " " + year);


            }
        });
        img_btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateConverter == null) return;
                // Steps the calendar forward one month; month 12 of year Y wraps to month 1 of
                // Y+1.
                if (month > 11) {
                    month = 1;
                    year += 1;
                } else {
                    month += 1;
                }
                setGridCellAdapterToDate(month, year);
                txt_month_name.setText(dateConverter.getMonthName(month - 1) + " " + year);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> refreshPage());
        card_prediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.loadChallengeFragment(new ChallengeFragment(), "ChallengeFragment");
            }
        });
    }

    private void refreshPage() {
        // The content frame and the loading logo are both hidden while the refresh spinner shows.
        // The frame reappears when loadData or loadTeamStatus succeeds. Media banners are not
        // requested again.
        mainFrame.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);

        loadData();
        initCalendar();
        loadTeamStatus();
    }

    /**
     * Fetches the home payload and passes each section to its setter. Only a successful response
     * whose success flag is true reveals the frame. A successful response here does not stop the
     * refresh spinner; only loadTeamStatus success or one of the onFailure handlers does that.
     */
    private void loadData() {
        try {
            app.util.AppUtils.getApiService().getHome(AppConstants.homePath, app.util.AppUtils.getHeaders()).enqueue(new Callback<HomeResponse>() {
                @Override
                public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
                    if (response != null && (response.isSuccessful()) && response.body() != null && response.body().getSuccess()) {
                        mainFrame.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);

                        // When the data block is null, the frame is still shown but every section
                        // keeps its previous content.
                        if (response.body().getData() != null) {
                            setHead(response.body().getData().getHeaders());
                            setNewsList(response.body().getData().getNews());
                            setSpencer(response.body().getData().getSpencers());
                            setAddSlider(response.body().getData().getAds());
                            setVipAdd(response.body().getData());
                            setPrediction(response.body().getData().getPrediction());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeResponse> call, Throwable t) {
                    try {
                        loadingProgress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) { }
    }

    /**
     * Only the first VIP ad is used. Its image loads only when a file name exists, but the click
     * listener is attached either way.
     */
    private void setVipAdd(HomeResponse.Data data) {
        if(data != null && data.getVipAds() != null && !data.getVipAds().isEmpty() && data.getVipAds().get(0) != null){
            if(data.getVipAds().get(0).getFile() != null){
                String path = AppConstants.adsUrl+data.getVipAds().get(0).getFile();
                Glide.with(App.getContext()).load(path).into(vipAdd);
            }
            // The link is read from data at click time. A null or empty link makes the click do
            // nothing. Otherwise the visit is logged first and the link is opened with
            // ACTION_VIEW; if no installed app can handle it, nothing happens.
            vipAdd.setOnClickListener(view -> {
                if(data.getVipAds().get(0).getLink() != null && !data.getVipAds().get(0).getLink().equals("")){
                    AppUtils.logEvent("VipAddUrl", data.getVipAds().get(0).getLink(),AppConstants.vipAddVisitKey );
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getVipAds().get(0).getLink()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        }
    }

    /**
     * Requests standings using a fixed path segment appended to statePath. On success it fills the
     * board when a team status is present, then shows the frame, hides the logo and stops the
     * refresh spinner even when the board was not filled.
     */
    private void loadTeamStatus() {
        try {
            app.util.AppUtils.getApiService().getTeamStandings(AppConstants.statePath + "/98-99/esteghlal", app.util.AppUtils.getHeaders()).enqueue(new Callback<TeamStandingsResponse>() {
                @Override
                public void onResponse(Call<TeamStandingsResponse> call, Response<TeamStandingsResponse> response) {
                    if (response != null && (response.isSuccessful()) && response.body() != null && response.body().getSuccess()) {
                        if (response.body().getData().getTeamStatus() != null)
                            setStandingBoard(response.body().getData().getTeamStatus());
                        mainFrame.setVisibility(View.VISIBLE);
                        loadingProgress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<TeamStandingsResponse> call, Throwable t) {
                    try {
                        loadingProgress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "loadTeamStatus: " + e.getMessage());
        }
    }

    private void setStandingBoard(TeamStandingsResponse.TeamStatus_ data) {

        // The string resource is a format pattern that receives the league and then the week, in
        // that order.
        String format = String.format(App.getContext().getResources().getString(R.string.str_league_weekk), data.getLeague(), data.getWeek());
        title.setText(format);
        standingNumber.setText(data.getEchelon());
        point.setText(data.getPoints().toString());
        goalHint.setText(data.getGoalHit().toString());
        goalFeed.setText(data.getGoalFeed().toString());
        goalAverage.setText(data.getGoalAverage().toString());
        games.setText(data.getGames().toString());
        wins.setText(data.getWins().toString());
        equals.setText(data.getEqual().toString());
        looses.setText(data.getLose().toString());

    }

    /**
     * The card is visible only when the prediction has an id. The six views are looked up again on
     * every call.
     */
    private void setPrediction(Match prediction) {

        if (prediction != null && prediction.getId() != null) {
            card_prediction.setVisibility(View.VISIBLE);
        } else {
            card_prediction.setVisibility(View.GONE);
        }

        txt_host_challenge = rootView.findViewById(R.id.txt_host_challenge);
        txt_guest_challenge = rootView.findViewById(R.id.txt_guest_challenge);
        txt_date_challenge = rootView.findViewById(R.id.txt_date_challenge);
        txt_time_challenge = rootView.findViewById(R.id.txt_time_challenge);
        img_host_challenge = rootView.findViewById(R.id.img_host_challenge);
        img_guest_challenge = rootView.findViewById(R.id.img_guest_challenge);

        // An exception anywhere in this block, including one caused by a null prediction, skips
        // the remaining assignments and leaves those views as they were.
        try {
            txt_host_challenge.setText(prediction.getHost());
            txt_guest_challenge.setText(prediction.getGuest());
            // Commas are removed from the date text, so "Friday, 12" is shown as "Friday 12"; a
            // null date shows as empty.
            txt_date_challenge.setText(prediction.getJalalimatchdate() != null ? prediction.getJalalimatchdate().replace(",", "") : "");
            // Only hour and minute are kept: "19:30:00" splits into three parts and is shown as
            // "19:30". A value with no colon has no time[1], so the block ends in the catch before
            // the logos load.
            String[] time = prediction.getMatchTime() != null ? prediction.getMatchTime().split(":") : null;
            txt_time_challenge.setText(time != null ? time[0] + ":" + time[1] : "");

            Glide.with(App.getContext()).load(prediction.getHostlogo()).into(img_host_challenge);
            Glide.with(App.getContext()).load(prediction.getGuestlogo()).into(img_guest_challenge);
        } catch (Exception e) {
        }
    }

    /**
     * Loads calendar entries and opens the grid on today's month. Only this callback sets
     * dateConverter and the year, month and day fields from scratch, and a response without a
     * calendar list changes none of them.
     */
    private void initCalendar() {
        try {
            app.util.AppUtils.getApiService().getHomeCalendar(AppConstants.calendarPath, app.util.AppUtils.getHeaders()).enqueue(new Callback<HomeCalendar>() {
                @Override
                public void onResponse(Call<HomeCalendar> call, Response<HomeCalendar> response) {
                    if (response != null && (response.isSuccessful()) && response.body() != null && response.body().getSuccess()) {
                        if (response.body().getData().getCalendar() != null) {
                            calendarList = response.body().getData().getCalendar();

                            // A new DateConverter supplies today's date, so each successful reload
                            // returns the grid to the current month, even if the user had paged
                            // away from it.
                            dateConverter = new DateConverter();

                            year = dateConverter.year;
                            month = dateConverter.month;
                            day = dateConverter.day;

                            txt_month_name.setText(
                                    dateConverter.getMonthName(month - 1) + " " + year
                            );

                            // Today's day is passed so the adapter can mark it on the current
                            // month.
                            jalaliCalendarRVAdapterAdapter = new CalendarAdapter(App.getContext(), year, month, day, calendarList);
                            jalaliCalendarRVAdapterAdapter.notifyDataSetChanged();
                            calendarGV.setAdapter(jalaliCalendarRVAdapterAdapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<HomeCalendar> call, Throwable t) {
                    try {
                        loadingProgress.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "initCalendar: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the grid for the given month. A fresh DateConverter gives today's date. When the
     * field month and year match today's, the stored day is passed; otherwise 1 is passed. The
     * check reads the fields, and both buttons update those before calling, so the fields hold the
     * same values as the parameters.
     */
    private void setGridCellAdapterToDate(int month, int year) {

        DateConverter dateConverter = new DateConverter();

        int dt = 1;

        if (this.month == dateConverter.month && this.year == dateConverter.year) {

            dt = this.day;
        }
        jalaliCalendarRVAdapterAdapter = new CalendarAdapter(App.context, year, month, dt, calendarList);
        jalaliCalendarRVAdapterAdapter.notifyDataSetChanged();
        calendarGV.setAdapter(jalaliCalendarRVAdapterAdapter);
    }

    /**
     * A null list leaves the pager and indicator as they were.
     */
    private void setHead(List<MainSlider> headsList) {
        if (headsList != null) {
            HomeSliderRVAdapter headSliderRVAdapter = new HomeSliderRVAdapter(headsList);
            head.setAdapter(headSliderRVAdapter);
            head.setCurrentItem(0);

            // The old mediator is detached first so it stops syncing tabs with the pager; calling
            // attach again on a mediator that is already attached throws an IllegalStateException.
            if (tabLayoutMediator != null)
                tabLayoutMediator.detach();
            // The empty configuration callback leaves each tab without text, so the TabLayout
            // shows one plain tab per slide as a page indicator.
            tabLayoutMediator = new TabLayoutMediator(
                    circleIndicator,
                    head,
                    (tab, position) -> {
                    }
            );
            tabLayoutMediator.attach();
        }
    }

    /**
     * The horizontal layout manager is set even when the list is null, in which case the
     * RecyclerView keeps whatever adapter it had before.
     */
    private void setSpencer(ArrayList<Spencer> spencerList) {
        rv_spencer.setLayoutManager(new LinearLayoutManager(App.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (spencerList != null) {
            SpencerRVAdapter spencerRVAdapter = new SpencerRVAdapter(spencerList);
            rv_spencer.setAdapter(spencerRVAdapter);
        }
    }

    private void setAddSlider(List<HomeResponse.Data.Ad> ads) {

        // Expects a non-null list. Each call replaces the slides already in the slider.
        slider.removeAllSliders();
        for (HomeResponse.Data.Ad item : ads) {
            AdBannerView customSliderView = new AdBannerView(App.getContext(), item);
            slider.addSlider(customSliderView);
        }

        // The transformer and the description animation are applied after the slides are added, on
        // every call.
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setCustomAnimation(new DescriptionAnimation());

        slider.addOnPageChangeListener(new ViewPagerEx.SimpleOnPageChangeListener());
    }

    /**
     * setHasFixedSize tells the RecyclerView that adapter changes will not resize it, which lets
     * it skip a full layout pass when items change.
     */
    private void setNewsList(List<HomeResponse.Data.News> newsList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.newsList.setLayoutManager(layoutManager);
        this.newsList.setHasFixedSize(true);
        final HomeNewsAdapter newsRVAdapter = new HomeNewsAdapter(getContext(), newsList);
        this.newsList.setAdapter(newsRVAdapter);
    }

    /**
     * Returns a new list that keeps the original order and drops items whose type is exactly
     * "fans": types video, fans, photo give video, photo.
     */
    private ArrayList<GetMediaBanners.Content> filterData(ArrayList<GetMediaBanners.Content> content){
        ArrayList<GetMediaBanners.Content> filterdData = new ArrayList<>();
        for(GetMediaBanners.Content item : content){
            if(!item.getType().equals("fans")){
                filterdData.add(item);
            }
        }
        return filterdData;
    }

    /**
     * Runs only from the first onCreateView and only if the network is up at that moment. A
     * failure, or a request that is skipped, is never retried.
     */
    private void getMediaData() {
        rv_media.setLayoutManager(new GridLayoutManager(App.getContext(), 2));
        if (app.util.AppUtils.isNetworkAvailable()) {
            app.util.AppUtils.getApiService().getMediaBanners(AppConstants.mediaPath, app.util.AppUtils.getHeaders())
                    .enqueue(new Callback<GetMediaBanners>() {
                        @Override
                        public void onResponse(Call<GetMediaBanners> call, Response<GetMediaBanners> response) {

                            // Each early return leaves rv_media without an adapter, so the grid
                            // stays empty.
                            if (!response.isSuccessful() || response.body() == null) {
                                return;
                            }

                            if (!response.body().getSuccess()) {
                                return;
                            }

                            if (response.body().getData() == null) {
                                return;
                            }

                            ArrayList<GetMediaBanners.Content> content = response.body().getData().getContent();
                            if (content == null || content.size() <= 0) {
                                return;
                            }

                            // Filtering happens after the empty check, so an adapter can still be
                            // built with zero items when every entry has the type fans.
                            MediaRVAdapter mediaRVAdapter = new MediaRVAdapter(filterData(content));
                            rv_media.setAdapter(mediaRVAdapter);
                        }

                        @Override
                        public void onFailure(Call<GetMediaBanners> call, Throwable t) {

                        }
                    });
        }
    }



    /**
     * Removes the cached rootView from its old parent, because Android rejects adding a view that
     * already has a parent when the tree is reused.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (rootView != null) {
                ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(rootView);
                }
            }
        } catch (Exception e) {
            Log.e("destroy", "onDestroy: " + e.getMessage());
        }
    }

    /**
     * Offline builds the dialog once and shows it; online dismisses it if it exists. The receiver
     * is unregistered while the fragment is stopped, so changes that happen in that time are not
     * delivered here.
     */
    @Override
    public void onNetworkStateChange(boolean isOnline) {
        if (!isOnline) {
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = getResources().getString(R.string.no_internet);
                connectivityDialog.message = getResources().getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else {
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }

    /**
     * Covers changes missed while the fragment was stopped: if the network is available on resume,
     * a dialog left open is dismissed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (networkChecker == null) networkChecker = new NetworkChecker();
        if (networkChecker.isNetworkAvailable(App.getContext())) {
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }

    /**
     * Receiver registration and slider auto-cycling start here and are undone in onStop, so each
     * start is paired with one stop.
     */
    @Override
    public void onStart() {
        super.onStart();
        NetworkChangeReceiver.register(App.getContext(), this);
        slider.startAutoCycle();

    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
        slider.stopAutoCycle(); // Stops the slider's auto-cycle timers
    }

}
