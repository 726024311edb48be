/*
 * Runs the app's main screen: a bottom bar of five tabs and an end-side drawer that swap fragments
 * into one container through the static loadFragment. loadFragment reuses any fragment already
 * registered under the requested tag and pushes each swap onto the back stack. onCreate stores the
 * activity in App.currentActivity before anything loads, because the static helpers reach the
 * fragment manager only through that reference, and it binds views before the drawer and listeners
 * are configured. At start it also sends three background requests (app version, current season,
 * header image URLs), whose results go to an update dialog, to shared preferences or to static
 * constants. PlayerState.currentFragment decides which fragment startup shows and sends the back
 * key home, while the login value in shared preferences picks the drawer menu.
 */
package com.cyvotix.esteghlal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.challenge.ChallengeFragment;
import com.cyvotix.esteghlal.fragment.home.HomeFragment;
import com.cyvotix.esteghlal.fragment.match.MatchFragment;
import com.cyvotix.esteghlal.fragment.services.ServicesFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.AboutUsFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.ProfileFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.RateUsFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.SettingsFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.ShoppingHistoryFragment;
import com.cyvotix.esteghlal.fragment.team.TeamFragment;
import com.cyvotix.esteghlal.model.AppUpdate;
import com.cyvotix.esteghlal.model.HeaderImages;
import com.cyvotix.esteghlal.model.MatchSettings;
import com.cyvotix.esteghlal.model.MediaInfo;
import com.cyvotix.esteghlal.utils.MovableButton;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.rom4ek.arcnavigationview.ArcNavigationView;

import java.io.File;
import java.util.Map;

import app.dialog.GeneralDialog;
import app.dialog.UpdateDialog;
import app.config.AppConstants;
import app.ads.AppUtils;
import app.ads.PlayerState;
import lib.net.loader.DownloadObserver;
import lib.net.loader.MessageCenter;
import lib.net.loader.Services;
import lib.net.loader.download.DownloadTaskRequest;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public RelativeLayout rl_home, rl_team, rl_matches, rl_challenge, rl_services;
    /**
     * Static so the static loadChallengeFragment can update tab icons without an instance; they
     * point at the views of whichever MainActivity last ran initViews.
     */
    public static AppCompatImageView img_home, img_team, img_matches, img_challenge, img_services;
    public static AppCompatTextView txt_home, txt_team, txt_matches, txt_challenge, txt_services;

    /**
     * Set by the first back press on the home tab and reset by a delayed Handler after 2000 ms; a
     * second press while it is true finishes the activity.
     */
    public boolean doubleBackToExit = false;

    public AppCompatImageView drawerToggle;
    public MovableButton movableButton;
    public DrawerLayout drawer;
    public ArcNavigationView arcNavigationView;

    public int version_code;
    public String version_name;
    /**
     * Concatenating with an empty string turns the Downloads directory File into its path string;
     * together with app_name it names the target file for the update download.
     */
    public String dir_path = "" + Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS);
    public String app_name = "Esteghlal.apk";
    /**
     * Filled from the server version by showUpdateDialog and read when the storage permission
     * result arrives, so it is set before a download can start.
     */
    public String downloadUrl;
    public Integer forceUpdate;

    /**
     * Created in showUpdateDialog; onRequestPermissionsResult and onUpdateDialogDismissed both
     * read its download listener, so both assume the dialog was shown first.
     */
    public UpdateDialog appUpdateDialog;
    /**
     * Last fragment picked from the bottom bar or drawer, with its tag kept in fragment_tag;
     * reassigned on each such pick.
     */
    public Fragment fragment;
    public String fragment_tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Must run before any fragment is loaded, because loadFragment is static and gets the
        // fragment manager from App.currentActivity.
        App.currentActivity = this;

        // The three network requests are asynchronous, so their callbacks land after the views and
        // the first fragment have been set up.
        getAppServerVersion();

        getCurrentSeasonInfo();

        // initViews binds every view field, and configDrawer, initListeners and loadHostFragment
        // all dereference them, so it has to come first.
        initViews();

        configDrawer();

        initListeners();

        loadHostFragment();

        getHeaderImages();

        // The user id is read from its own preferences file under the key value; it is null when
        // none has been stored.
        AppUtils.logEvent("UserId",
                App.getContext().getSharedPreferences(AppConstants.userIdKey, MODE_PRIVATE).getString("value", null),
                AppConstants.homeVisitKey);
    }

    private void initViews() {
        rl_home = findViewById(R.id.rl_home);
        rl_team = findViewById(R.id.rl_team);
        rl_matches = findViewById(R.id.rl_matches);
        rl_challenge = findViewById(R.id.rl_challenge);
        rl_services = findViewById(R.id.rl_services);

        img_home = findViewById(R.id.img_home);
        img_team = findViewById(R.id.img_team);
        img_matches = findViewById(R.id.img_matches);
        img_challenge = findViewById(R.id.img_challenge);
        img_services = findViewById(R.id.img_services);

        txt_home = findViewById(R.id.txt_home);
        txt_team = findViewById(R.id.txt_team);
        txt_matches = findViewById(R.id.txt_matches);
        txt_challenge = findViewById(R.id.txt_challenge);
        txt_services = findViewById(R.id.txt_services);

        drawer = findViewById(R.id.drawer_layout);
        drawerToggle = findViewById(R.id.drawerToggle);
        movableButton = findViewById(R.id.movableButton);
        arcNavigationView = findViewById(R.id.arc_navigation_view);

        // Glide loads the drawable into the floating button, which opens AddsActivity when tapped.
        Glide.with(this).load(R.drawable.floating_gift).into(movableButton);
    }

    private void configDrawer() {

        // The user counts as logged in only when the stored value is the exact string true; null,
        // empty or any other value gives the logged-out menu.
        if (App.getContext().getSharedPreferences(AppConstants.userLoginKey, MODE_PRIVATE).getString("value", null) != null
                && App.getContext().getSharedPreferences(AppConstants.userLoginKey, MODE_PRIVATE).getString("value", null).equals("true")) {
            // inflateMenu adds items to the existing menu, so clearing first keeps a repeat call,
            // such as the one after logout, from stacking both menus.
            arcNavigationView.getMenu().clear();
            arcNavigationView.inflateMenu(R.menu.menu_side_navigation_logged_in);
        } else {
            arcNavigationView.getMenu().clear();
            arcNavigationView.inflateMenu(R.menu.menu_side_navigation);
        }
        arcNavigationView.setNavigationItemSelectedListener(this);
    }

    private void initListeners() {
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home leaves icon highlighting to loadHomeFragment, which also handles a tap
                // while home is already shown.
                loadHomeFragment();
                AppUtils.logEvent("ItemName", "Home", AppConstants.bottomBarVisitKey);

                // Clearing the remembered fragment makes later back presses follow the
                // per-fragment rules in onBackPressed instead of jumping straight home.
                PlayerState.currentFragment = null;
            }
        });

        rl_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEvent("ItemName", "Team", AppConstants.bottomBarVisitKey);

                // Each tab sets all five icons and label colours at once, so exactly one tab
                // appears selected whatever the previous state was.
                img_home.setImageResource(R.drawable.ic_logo);
                img_team.setImageResource(R.drawable.ic_bottom_bar_team_selected);
                img_matches.setImageResource(R.drawable.ic_bottom_bar_matches);
                img_challenge.setImageResource(R.drawable.ic_bottom_bar_challenge);
                img_services.setImageResource(R.drawable.ic_bottom_bar_services);

                txt_home.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_team.setTextColor(getResources().getColor(R.color.colorPrimary));
                txt_matches.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_challenge.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_services.setTextColor(getResources().getColor(R.color.colorBlack));

                fragment = new TeamFragment();
                fragment_tag = "TeamFragment";
                // If a TeamFragment is already registered under this tag, loadFragment reuses it
                // and this new instance is dropped.
                loadFragment(fragment, "TeamFragment");

                PlayerState.currentFragment = null;

            }
        });

        rl_matches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEvent("ItemName", "Matches", AppConstants.bottomBarVisitKey);

                img_home.setImageResource(R.drawable.ic_logo);
                img_team.setImageResource(R.drawable.ic_bottom_bar_team);
                img_matches.setImageResource(R.drawable.ic_bottom_bar_matches_selected);
                img_challenge.setImageResource(R.drawable.ic_bottom_bar_challenge);
                img_services.setImageResource(R.drawable.ic_bottom_bar_services);

                txt_home.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_team.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_matches.setTextColor(getResources().getColor(R.color.colorPrimary));
                txt_challenge.setTextColor(getResources().getColor(R.color.colorBlack));
                txt_services.setTextColor(getResources().getColor(R.color.colorBlack));

                fragment = new MatchFragment();
                fragment_tag = "MatchFragment";
                loadFragment(fragment, "MatchFragment");

                PlayerState.currentFragment = null;

            }
        });

        rl_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEvent("ItemName", "Challenge", AppConstants.bottomBarVisitKey);

                // Unlike Team and Matches, the highlighting for this tab lives in the static
                // loadChallengeFragment, so it can be called without an activity instance.
                fragment = new ChallengeFragment();
                fragment_tag = "ChallengeFragment";
                loadChallengeFragment(fragment, "ChallengeFragment");

                if (PlayerState.currentFragment != fragment) {
                    PlayerState.currentFragment = null;
                }

            }
        });

        rl_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Services is not loaded from the bar; tapping it only shows a short toast.
                Toast.makeText(App.getContext(), "به زودی", Toast.LENGTH_SHORT).show();
            }
        });

        movableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddsActivity.class);
                startActivity(intent);
            }
        });

        drawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer is attached at the END edge, so every open and close call here and in
                // the back handler uses GravityCompat.END.
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
            }
        });

    }

    private void loadHostFragment() {
        // A non-null PlayerState.currentFragment is shown again at start under its own tag;
        // otherwise the home tab loads.
        Fragment fragment = PlayerState.currentFragment;

        if (fragment == null) {
            loadHomeFragment();
        } else {
            loadFragment(fragment, fragment.getTag());
        }
    }

    private void loadHomeFragment() {

        // When home is already in the container, a tap scrolls its nested_scroll view back to the
        // top instead of replacing it; the null check covers the view not being found.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment) {
            NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);
            if (nestedScrollView != null) {
                nestedScrollView.smoothScrollTo(0, 0);
            }
        } else {
            fragment = new HomeFragment();
            fragment_tag = "HomeFragment";
            loadFragment(fragment, "HomeFragment");
            // Icons are reset only on a real switch, so staying on home leaves them as they are.
            setHomeIcon();
        }
    }

    /**
     * Static so callers without a MainActivity reference can switch to the challenge tab; it needs
     * initViews to have run, since the static icon fields are null before that.
     */
    public static void loadChallengeFragment(Fragment nextFragment, String tag) {
        img_home.setImageResource(R.drawable.ic_logo);
        img_team.setImageResource(R.drawable.ic_bottom_bar_team);
        img_matches.setImageResource(R.drawable.ic_bottom_bar_matches);
        img_challenge.setImageResource(R.drawable.ic_bottom_bar_challenge_selected);
        img_services.setImageResource(R.drawable.ic_bottom_bar_services);

        // Colours come through the application context because a static method has no activity of
        // its own to ask for resources.
        txt_home.setTextColor(App.getContext().getResources().getColor(R.color.colorBlack));
        txt_team.setTextColor(App.getContext().getResources().getColor(R.color.colorBlack));
        txt_matches.setTextColor(App.getContext().getResources().getColor(R.color.colorBlack));
        txt_challenge.setTextColor(App.getContext().getResources().getColor(R.color.colorPrimary));
        txt_services.setTextColor(App.getContext().getResources().getColor(R.color.colorBlack));

        loadFragment(nextFragment, tag);

    }

    /**
     * Looks up an existing fragment by tag and reuses it when found, so a screen still held by the
     * fragment manager keeps its instance. For example, tapping Team twice replaces the container
     * with the same TeamFragment the second time. Any exception, including a null
     * App.currentActivity or the back-stack check below, is swallowed and leaves the container
     * unchanged.
     */
    public static void loadFragment(Fragment nextFragment, String tag) {
        try {
            FragmentManager fragmentManager =
                    App.currentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment currentF =
                    App.currentActivity.getSupportFragmentManager().findFragmentByTag(tag);
            if (currentF == null) {
                currentF = nextFragment;
            }
            // replace removes the fragments in the container and adds this one under the tag, so
            // findFragmentByTag can locate it later.
            transaction.replace(R.id.container, currentF, tag);
            // put the transaction on the back stack under the given tag
            if (!transaction.isAddToBackStackAllowed()) {
                // Throwing here lands in the catch below, so the transaction is abandoned without
                // being committed.
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Using the tag as the back-stack entry name means each swap adds one entry that
            // popBackStack in onBackPressed can undo.
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {
            /* no need for any action */
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras come with the new intent delivered to the running activity; concatenating with an
        // empty string turns a missing link extra into the text null rather than throwing.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Toast.makeText(this, ""+extras.get("link"), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The checked drawer item is cleared on every back press, so reopening the drawer shows no
        // stale selection.
        if (arcNavigationView.getCheckedItem() != null) {
            arcNavigationView.getCheckedItem().setChecked(false);
        }
        // Priority order: an open drawer only closes; then a remembered player fragment sends the
        // user home; then the fragment in the container decides.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {

            if (PlayerState.currentFragment != null) {
                loadHomeFragment();
                PlayerState.currentFragment = null;
            } else {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (currentFragment instanceof ServicesFragment) {
                    // On the services screen, back first hides the rv_bimeh_items list and
                    // restores rv_services; only a further back press leaves for home.
                    if (ServicesFragment.rv_bimeh_items.getVisibility() == View.VISIBLE) {
                        ServicesFragment.rv_bimeh_items.setVisibility(View.GONE);
                        ServicesFragment.rv_services.setVisibility(View.VISIBLE);

                    } else {
                        loadHomeFragment();
                    }
                } else if (currentFragment instanceof HomeFragment) {
                    // Exit needs two presses within 2000 ms: the first sets the flag and shows a
                    // hint, the Handler clears it after the delay, and a press in between finishes
                    // the activity.
                    if (doubleBackToExit) {
                        finish();
                    } else {
                        doubleBackToExit = true;
                        Toast.makeText(this, getString(R.string.str_enter_exit_again), Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doubleBackToExit = false;
                            }
                        }, 2000);
                    }
                } else if (currentFragment instanceof MatchFragment ||
                        currentFragment instanceof TeamFragment ||
                        currentFragment instanceof ChallengeFragment) {
                    // These three tabs go straight home rather than popping the back stack, so
                    // earlier tab history is skipped.
                    loadHomeFragment();
                } else {
                    // Any other screen, such as the drawer's profile or settings, is undone by
                    // popping the last back-stack entry.
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        switch (item.getItemId()) {

            // Drawer screens go through the same loadFragment, so they also reuse a tagged
            // instance and join the back stack.
            case R.id.nav_profile:
                fragment = new ProfileFragment();
                fragment_tag = "ProfileFragment";
                loadFragment(fragment, "ProfileFragment");
                break;
            case R.id.nav_shopping_history:
                fragment = new ShoppingHistoryFragment();
                fragment_tag = "ShoppingHistoryFragment";
                loadFragment(fragment, "ShoppingHistoryFragment");
                break;

            case R.id.nav_tv:
                AppUtils.logEvent("TvSide", "Tv", AppConstants.tvVisitKey);

                // The TV and radio entries both reset the value in exo_position to an empty string
                // before starting VideoPlayerActivity, and differ only in the stream URL passed as
                // VideoUrl.
                SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("exo_position", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("value", "");
                edit.commit();
                Intent intent = new Intent(App.getContext(), VideoPlayerActivity.class);
                intent.putExtra("VideoUrl", MediaInfo.TV_URL);
                startActivity(intent);
                break;

            case R.id.nav_radio:
                AppUtils.logEvent("RadioSide", "Radio", AppConstants.radioVisitKey);

                SharedPreferences sharedPreferences2 = App.getContext().getSharedPreferences("exo_position", MODE_PRIVATE);
                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                edit2.putString("value", "");
                edit2.commit();
                Intent intent2 = new Intent(App.getContext(), VideoPlayerActivity.class);
                intent2.putExtra("VideoUrl", MediaInfo.RADIO_URL);
                startActivity(intent2);
                break;

            case R.id.nav_enter:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;

            case R.id.nav_exit:

                // Logout asks for confirmation in a GeneralDialog whose right button confirms and
                // left button cancels; setup is called after the texts and actions are assigned
                // and before show.
                final GeneralDialog exitDialog = new GeneralDialog(this);

                exitDialog.title = getResources().getString(R.string.str_exit_from_app);
                exitDialog.message = getResources().getString(R.string.str_want_to_exit);

                String yesText = getResources().getString(R.string.str_yes);
                final Runnable confirmRunnable = new Runnable() {
                    @Override
                    public void run() {
                        exitDialog.dismiss();

                        SharedPreferences sharedPreference = App.getContext().getSharedPreferences(AppConstants.userLoginKey, MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreference.edit();
                        // An empty login value fails the equals-true check in configDrawer, so the
                        // configDrawer call below swaps in the logged-out menu.
                        edit.putString("value", "");
                        edit.commit();

                        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences(AppConstants.userIdKey, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The user id is reset to the string 0 rather than removed.
                        editor.putString("value", "0");
                        editor.commit();

                        ChallengeFragment.shouldRefreshed = true;

                        configDrawer();

                        loadHomeFragment();

                    }
                };

                exitDialog.rightButtonText = yesText;
                exitDialog.rightAction = confirmRunnable;

                String noText = getResources().getString(R.string.str_no);
                final Runnable cancelRunnable = new Runnable() {
                    @Override
                    public void run() {
                        exitDialog.dismiss();

                    }
                };

                exitDialog.leftButtonText = noText;
                exitDialog.leftAction = cancelRunnable;

                exitDialog.setup();
                exitDialog.show();

                break;

            case R.id.nav_settings:
                fragment = new SettingsFragment();
                fragment_tag = "SettingsFragment";
                loadFragment(fragment, "SettingsFragment");
                break;

            case R.id.nav_rate_us:
                // A newly created fragment has no tag until it is added, so this call passes a
                // null tag and the fragment is not stored under a name.
                Fragment rateUsFragment = new RateUsFragment();
                loadFragment(rateUsFragment, rateUsFragment.getTag());
                break;

            case R.id.nav_about_us:
                fragment = new AboutUsFragment();
                fragment_tag = "AboutUsFragment";
                loadFragment(fragment, "AboutUsFragment");
                break;

        }

        // Runs for every item, matched or not, so any selection closes the drawer and reports it
        // handled.
        drawer.closeDrawer(GravityCompat.END);
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one used by the confirm action in showUpdateDialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File appFile = new File(dir_path, app_name);
                // The dialog's listener is registered before the download is submitted, so it is
                // already listening when the download starts; onUpdateDialogDismissed unregisters
                // it.
                Services.get(MessageCenter.class).register(appUpdateDialog.downloadListener);
                // The APK is written as app_name inside the Downloads path held in dir_path, from
                // the URL saved by showUpdateDialog.
                new DownloadTaskRequest.Builder(
                        downloadUrl, appFile.getAbsolutePath()
                ).submit();
            } else {
                // A denied or cancelled request, where grantResults is empty, only shows a hint
                // toast.
                Toast.makeText(App.getContext(), R.string.permission_hint, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same reset of all five tabs as the tab handlers, with home as the selected tab.
     */
    private void setHomeIcon() {
        img_home.setImageResource(R.drawable.ic_logo_selected);
        img_team.setImageResource(R.drawable.ic_bottom_bar_team);
        img_matches.setImageResource(R.drawable.ic_bottom_bar_matches);
        img_challenge.setImageResource(R.drawable.ic_bottom_bar_challenge);
        img_services.setImageResource(R.drawable.ic_bottom_bar_services);

        txt_home.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_team.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_matches.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_challenge.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_services.setTextColor(getResources().getColor(R.color.colorBlack));
    }

    private void getCurrentSeasonInfo() {
        // Skipped without any message when offline, unlike getAppServerVersion.
        if (app.util.AppUtils.isNetworkAvailable()) {
            String url = AppConstants.settingPath;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().getCurrentSeasonInfo(url, headers)
                    .enqueue(new Callback<MatchSettings>() {
                        @Override
                        public void onResponse(Call<MatchSettings> call, Response<MatchSettings> response) {
                            if (response.isSuccessful()) {
                                // getSuccess is the server's own flag inside a successful HTTP
                                // response; both must hold before the data is read.
                                if (response.body() != null && response.body().getSuccess()) {
                                    // All three values must be non-null or none is stored, so the
                                    // saved season, week and period always come from the same
                                    // response.
                                    if (response.body().getData().getSetting().getCurrentSeason() != null &&
                                            response.body().getData().getSetting().getCurrentWeek() != null &&
                                            response.body().getData().getSetting().getCurrentPeriod() != null) {
                                        // Each value lives in its own preferences file under the
                                        // key value, the same layout used for the login and user
                                        // id entries.
                                        SharedPreferences SP = App.getContext().getSharedPreferences(AppConstants.currentSeasonKey, MODE_PRIVATE);
                                        String currentSeason = response.body().getData().getSetting().getCurrentSeason();
                                        SharedPreferences.Editor edit = SP.edit();
                                        edit.putString("value", currentSeason);
                                        edit.commit();

                                        SharedPreferences SP1 = App.getContext().getSharedPreferences(AppConstants.currentWeekKey, MODE_PRIVATE);
                                        String currentWeek = response.body().getData().getSetting().getCurrentWeek();
                                        SharedPreferences.Editor edit1 = SP1.edit();
                                        edit1.putString("value", currentWeek);
                                        edit1.commit();

                                        SharedPreferences SP2 = App.getContext().getSharedPreferences(AppConstants.currentPeriodKey, MODE_PRIVATE);
                                        String currentPeriod = response.body().getData().getSetting().getCurrentPeriod();
                                        SharedPreferences.Editor edit2 = SP2.edit();
                                        edit2.putString("value", currentPeriod);
                                        edit2.commit();

                                    }
                                }
                            }
                        }

                        // Network failures are ignored and the values saved earlier stay in place.
                        @Override
                        public void onFailure(Call<MatchSettings> call, Throwable t) {

                        }
                    });
        }
    }


    private void getAppServerVersion() {
        //Check to see that a connection is available. If not, alert the user.
        if (app.util.AppUtils.isNetworkAvailable()) {
            String url = AppConstants.appVersionPath;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().getAppUpdate(url, headers)
                    .enqueue(new Callback<AppUpdate>() {
                        @Override
                        public void onResponse(Call<AppUpdate> call, Response<AppUpdate> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().getSuccess()) {
                                    // Any exception while reading the nested version data is
                                    // swallowed, and no dialog appears.
                                    try {
                                        version_name = response.body().getData().getVersion().getAndroidVersionName();
                                        // The server's version code is compared against the fixed
                                        // value 26; only a larger code opens the update dialog, so
                                        // an equal code shows nothing.
                                        version_code = 26;
                                        if (response.body().getData().getVersion().getAndroidVersionCode() > version_code) {
                                            showUpdateDialog(response.body().getData().getVersion());
                                        }

                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AppUpdate> call, Throwable t) {

                        }
                    });
        } else {
            // Only this request reports a missing connection, so the user sees one snackbar at
            // start rather than three.
            AppUtils.showSnackbar(getResources().getString(R.string.no_internet));
        }

    }

    private void getHeaderImages() {
        if (app.util.AppUtils.isNetworkAvailable()) {
            String url = AppConstants.appImagesPath;
            Map<String, String> headers = app.util.AppUtils.getHeaders();
            app.util.AppUtils.getApiService().getHeaderImages(url, headers)
                    .enqueue(new Callback<HeaderImages>() {
                        @Override
                        public void onResponse(Call<HeaderImages> call, Response<HeaderImages> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().getSuccess()) {
                                    try {
                                        // Only the first entry of the images list is used; an
                                        // empty list throws at this line and the catch leaves
                                        // every header constant unchanged.
                                        AppConstants.landImageKey = response.body().getData().getImages().get(0).getLandImageFullPath();
                                        AppConstants.challengeHeaderKey = response.body().getData().getImages().get(0).getChallengeHeaderFullPath();
                                        AppConstants.matchHeaderKey = response.body().getData().getImages().get(0).getMatchHeaderFullPath();
                                        AppConstants.servicesHeaderKey = response.body().getData().getImages().get(0).getServicesHeaderFullPath();
                                        AppConstants.shopHeaderKey = response.body().getData().getImages().get(0).getShopHeaderFullPath();
                                        AppConstants.standingsHeaderKey = response.body().getData().getImages().get(0).getStandingsHeaderFullPath();
                                        AppConstants.teamHeaderKey = response.body().getData().getImages().get(0).getTeamHeaderFullPath();

                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<HeaderImages> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * Keeps the download URL and force-update flag in fields because the permission result arrives
     * later, in onRequestPermissionsResult.
     */
    private void showUpdateDialog(AppUpdate.Version version) {

        downloadUrl = version.getAndroidPath();
        forceUpdate = version.getForceUpdate();

        appUpdateDialog = new UpdateDialog(App.currentActivity, dir_path, app_name, version);
        // Confirming asks for storage write permission with request code 1; the download itself
        // starts only in onRequestPermissionsResult once permission is granted.
        appUpdateDialog.onConfirm = () -> androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        appUpdateDialog.show();
        // The dismiss listener undoes the registration made when the download starts.
        appUpdateDialog.setOnDismissListener(this::onUpdateDialogDismissed);

    }

    /**
     * Unregisters the dialog's download listener on any dismissal, whether or not a download was
     * started.
     */
    public void onUpdateDialogDismissed(DialogInterface dialog) {

        DownloadObserver downloadListener = appUpdateDialog.downloadListener;
        Services.get(MessageCenter.class).unRegister(downloadListener);

    }

}
