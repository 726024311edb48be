/*
 * Robolectric tests of MainActivity's start and its side drawer, each run against the shared local
 * BackendServer. Each test seeds SharedPreferences first (a signed-in flag, a user id, stored user
 * info), builds a fresh MainActivity, opens a drawer item through open(), and then checks the
 * fragment's views, the stored prefs, or the backend's own answers read back through AppUtils. The
 * static helpers are also used by other tests in the package: pref() reads and writes prefs in the
 * app's layout, open() selects a drawer item, touch() and rateAt() drive the rating bar, and
 * adPoints() reads the ad score.
 */
package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.fragment.home.HomeFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.AboutUsFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.ProfileFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.RateUsFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvotix.esteghlal.fragment.sideMenu.SettingsFragment;
import com.cyvotix.esteghlal.fragment.sideMenu.ShoppingHistoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConstants;
import app.dialog.GeneralDialog;
import app.util.AppUtils;
import backend.BackendServer;

/** S3, S4, A2, A5, D1-D5: what MainActivity loads when it starts, and the drawer's items and the gift button. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Runs after every test so that work still pending from one test does not reach the next.
     */
    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    static {
        // The shared server is started once, when the class loads. A static initializer cannot
        // throw checked exceptions, so any failure is rethrown unchecked and the class fails to
        // load.
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each key is its own SharedPreferences file holding a single "value" entry, the layout
     * TestUser.save also writes. commit() writes at once, so an activity built on the next line
     * already sees the value.
     */
    public static void pref(String key, String value) {
        com.cyvotix.esteghlal.app.App.getContext().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString("value", value).commit();
    }

    /**
     * Returns null for a key that was never written.
     */
    static String pref(String key) {
        return com.cyvotix.esteghlal.app.App.getContext().getSharedPreferences(key, Context.MODE_PRIVATE).getString("value", null);
    }

    /**
     * Calls the drawer's listener directly, as a tap on the item would.
     */
    static Fragment open(MainActivity main, int item) throws Exception {
        main.onNavigationItemSelected(main.arcNavigationView.getMenu().findItem(item));
        // The condition never holds, so the result is ignored and only the 300 ms pause matters
        // before the container is read.
        RunSupport.waitFor(() -> false, 300);
        // This is whatever fragment now fills the container. Callers cast it to the type they
        // expect.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startStoresTheSeasonAndKeepsTheHeaderImages() throws Exception {
        // With the value reset, the endsWith check further down can only pass once this start has
        // replaced it.
        AppConstants.matchHeaderKey = "match_header"; // as before any start, whatever ran earlier
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits on the period alone. The season and week are then read without waiting,
        // so they are expected to be stored by the same step.
        assertTrue(RunSupport.waitFor(() -> "2".equals(pref(AppConstants.currentPeriodKey)), 10000));
        assertEquals("98-99", pref(AppConstants.currentSeasonKey));
        assertEquals("13", pref(AppConstants.currentWeekKey));
        assertTrue(RunSupport.waitFor(() -> AppConstants.matchHeaderKey.endsWith("/uploads/app/match.png"), 10000));
        assertTrue(AppConstants.challengeHeaderKey.endsWith("/uploads/app/challenge.png"));
        assertTrue(AppConstants.landImageKey.endsWith("/uploads/app/land.png"));
    }

    @Test
    public void signOutReturnsToTheGuestMenuAndHome() throws Exception {
        // A signed-in user, so the drawer shows the exit item.
        pref(AppConstants.userLoginKey, "true");
        pref(AppConstants.userIdKey, "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings is opened first, so the last assertion only passes if signing out puts Home
        // back into the container.
        open(main, R.id.nav_settings);
        main.onNavigationItemSelected(main.arcNavigationView.getMenu().findItem(R.id.nav_exit));
        GeneralDialog dialog = (GeneralDialog) ShadowDialog.getLatestDialog();
        // rightButton is the button that signs out.
        dialog.rightButton.performClick();
        RunSupport.waitFor(() -> false, 300);
        assertFalse(dialog.isShowing());
        // The login flag ends as an empty string, not removed, so this check fails on null.
        assertEquals("", pref(AppConstants.userLoginKey));
        // "0" is the id that TestUser.guest seeds for a guest.
        assertEquals("0", pref(AppConstants.userIdKey));
        assertNotNull(main.arcNavigationView.getMenu().findItem(R.id.nav_enter));
        assertNull(main.arcNavigationView.getMenu().findItem(R.id.nav_exit));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void removingTheProfilePhotoReachesTheBackend() throws Exception {
        pref(AppConstants.userLoginKey, "true");
        pref(AppConstants.userIdKey, "101");
        // The stored user info names an image, u101.jpeg, so the test can see that name disappear
        // after the photo is removed.
        pref(AppConstants.userInfoKey, "{\"id\":101,\"mobile\":\"00989120000101\",\"nickname\":\"سارا\",\"lastname\":\"مرادی\","
                + "\"gender\":\"female\",\"birthday\":\"1375/3/2\",\"image\":\"u101.jpeg\",\"full_image_path\":\"http://127.0.0.1:9/u101.jpeg\"}");
        // With these permissions granted, tapping the photo needs no runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileFragment profile = (ProfileFragment) open(main, R.id.nav_profile);
        profile.rl_select_image.performClick();
        // the permissions are granted, so the photo sheet opens at once
        assertTrue(RunSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_remove).performClick();
        // The profile is rewritten from the backend's reply, so the image name drops out of the
        // stored JSON.
        assertTrue(RunSupport.waitFor(() -> !pref(AppConstants.userInfoKey).contains("u101.jpeg"), 10000));
        assertTrue(pref(AppConstants.userInfoKey).contains("\"full_image_path\":\"\""));
        assertFalse(profile.remove_photo);
    }

    @Test
    public void notificationSwitchesStartOnAndStoreTheChoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = (SettingsFragment) open(main, R.id.nav_settings);
        // No goal-event pref was stored, so the switch shows its default, which is on.
        assertTrue(settings.switch_goal_event.isChecked());
        settings.switch_goal_event.performClick();
        // The choice is stored as the string "false".
        assertEquals("false", pref(AppConstants.goalEventKey));
        // Opening Settings again builds a new fragment, which must read the stored choice back.
        assertFalse(((SettingsFragment) open(main, R.id.nav_settings)).switch_goal_event.isChecked());
    }

    /**
     * Opens Rate Us for whichever user id is already stored, touches the bar at the given share of
     * its width, and waits for the message shown once a rating is accepted.
     */
    static RateUsFragment rateAt(float share) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RateUsFragment rate = (RateUsFragment) open(main, R.id.nav_rate_us);
        touch(rate, share);
        assertTrue(RunSupport.waitFor(() -> rate.rateMessage.getText().length() > 0, 10000));
        assertEquals("از ثبت امتیاز شما متشکریم", rate.rateMessage.getText().toString());
        return rate;
    }

    static void touch(RateUsFragment rate, float share) throws Exception {
        // The pan must be visible before the bar is touched.
        assertTrue(RunSupport.waitFor(() -> rate.ratePan.getVisibility() == View.VISIBLE, 10000));
        View bar = rate.scaleRatingBar;
        // share of the bar from its start, which is the right end when laid out right to left
        float x = bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? bar.getWidth() * (1 - share) : bar.getWidth() * share;
        // Example: for a bar 400 px wide, a share of 0.5 gives x = 200 in either direction. A
        // share of 1 gives x = 0 when laid out right to left, and 400 when laid out left to right.
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same x, 50 ms apart, at the bar's vertical middle. Together they
        // make one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void aLowRatingIsSentToTheBackend() throws Exception {
        // Each rating test uses its own user id, so one test's stored rate does not answer
        // another's check.
        pref(AppConstants.userIdKey, "102");
        RateUsFragment rate = rateAt(0.5f);
        float given = rate.scaleRatingBar.getRating();
        // A touch at half the width must give a rating above 0 and below 4.
        assertTrue(given > 0 && given < 4);
        // The backend returns the rate as text in Java's float form, for example 2.5f gives "2.5".
        assertEquals(String.valueOf(given), AppUtils.getApi().execute().body().getData().getRate().getRate());
    }

    @Test
    public void aLowRatingAnsweredAfterTheUserLeftClosesNothingMore() throws Exception {
        pref(AppConstants.userIdKey, "103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RateUsFragment rate = (RateUsFragment) open(main, R.id.nav_rate_us);
        touch(rate, 0.5f);
        // Back is pressed before the backend's answer arrives, so the answer reaches a fragment
        // the user has left.
        main.onBackPressed();
        assertTrue(RunSupport.waitFor(() -> rate.rateMessage.getText().length() > 0, 10000));
        // An extra pause lets any work that follows the answer run before the check.
        RunSupport.waitFor(() -> false, 300);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aTopRatingIsSentAndOpensTheStorePage() throws Exception {
        pref(AppConstants.userIdKey, "101");
        RateUsFragment rate = rateAt(1f);
        // The top share gives 5 stars, which String.valueOf turns into "5.0".
        assertEquals("5.0", AppUtils.getApi().execute().body().getData().getRate().getRate());
        // The store page opened is playStoreUrl with the app's package name appended.
        assertEquals(AppConstants.playStoreUrl + "com.cyvotix.esteghlal",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutUsShowsTheBackendsText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutUsFragment about = (AboutUsFragment) open(main, R.id.nav_about_us);
        // The test passes once the backend's about text appears in the view.
        assertTrue(RunSupport.waitFor(() -> about.aboutUs.getText().toString().contains("اپلیکیشن رسمی هواداران باشگاه."), 10000));
    }

    @Test
    public void purchaseHistoryShowsItsEmptyState() throws Exception {
        // Signed in, but the backend holds no purchases, so the empty state is expected.
        pref(AppConstants.userLoginKey, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShoppingHistoryFragment history = (ShoppingHistoryFragment) open(main, R.id.nav_shopping_history);
        // The empty state is checked without waiting, so it must be set within open()'s pause.
        assertEquals(View.VISIBLE, history.lin_empty.getVisibility());
        assertEquals("تا کنون تراکنشی نداشته اید!", history.txt_empty_message.getText().toString());
    }

    @Test
    public void theGiftButtonsRewardedAdEarnsAPoint() throws Exception {
        pref(AppConstants.userIdKey, "101");
        // The score is read before MainActivity starts, so the check below counts exactly one
        // added point.
        int before = adPoints();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.movableButton.performClick();
        // The gift button starts AddsActivity. The test then builds that activity with the same
        // intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddsActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AddsActivity.class, next).setup();
        // The test waits up to 15 s for the backend to count one more point.
        assertTrue(RunSupport.waitFor(() -> adPoints() == before + 1, 15000));
    }

    @Test
    public void aNewIntentWithoutExtrasKeepsMainRunning() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // A new intent with no extras is delivered to the running activity, which must stay open.
        main.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertFalse(main.get().isFinishing());
    }

    /** The user's points for watched ads in the current period, as the backend counts them. */
    public static int adPoints() {
        try {
            // Asks for scores with argument 2 and reads entry 2 of the list, the third score. Any
            // failure, such as a null body or a score that is not a number, is rethrown as
            // IllegalStateException.
            return Integer.parseInt(AppUtils.getScores(2).execute().body().getData().get(2).getScore());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
