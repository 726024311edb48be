/*
 * Robolectric tests of the challenge tab. Each test builds MainActivity with a faked Wi-Fi network
 * and a stored login state, then opens the tab. The tests check the tab count, the open-match
 * list, the scores total, the prediction dialog's save and delete, and the loading view once the
 * network drops. Expected values are fetched from the shared in-process backend through the same
 * AppUtils calls the app uses, so the assertions follow whatever the backend holds.
 * ChallengeListFragment and ChallengeFragment keep their list view, list data and loading view in
 * static fields, which the tests read directly and which outlive a single test.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.VerifyOtp;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PredictionDialog;
import org.robolectric.shadows.ShadowDialog;
import com.cyvotix.esteghlal.model.ScoreResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.AppConstants;
import app.util.AppUtils;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChallengeFragmentTest {

    @After
    public void settle() throws Exception {
        // Runs after every test, before the next one builds its own activity.
        RunSupport.settle();
    }

    static {
        // Touches the shared backend once, when the class loads, so it exists before any test
        // runs; a static initializer cannot throw a checked exception, so any failure is rethrown
        // as IllegalStateException and fails the class.
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity online, signed in as userId (null: a guest), and opens the challenge tab. */
    static ChallengeFragment openChallenge(String userId) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi transport on the active network puts the app on its online path; the offline
        // tests below set capabilities with no transport at all.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Login flag and user id are each stored as a string under the key "value" in their own
        // preference file; a guest gets "false" and id "0". commit writes synchronously, so the
        // values are in place before the activity reads them.
        App.getContext().getSharedPreferences(AppConstants.userLoginKey, 0).edit().putString("value", userId != null ? "true" : "false").commit();
        App.getContext().getSharedPreferences(AppConstants.userIdKey, 0).edit().putString("value", userId != null ? userId : "0").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_challenge).performClick();
        // Drains the main looper so the fragment transaction posted by the click runs; without it
        // findFragmentByTag would still return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (ChallengeFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeFragment");
    }

    @Test
    public void guestSeesChallengesRankAndRulesWithoutStateTwoMatches() throws Exception {
        ChallengeFragment challenge = openChallenge(null);
        // A guest gets three tabs; a signed-in user gets four, the scores tab being the extra one
        // at index 1.
        assertEquals(3, challenge.tab_layout.getTabCount());
        // The adapter is set only after the backend answers, so the test waits up to 10 s for it.
        assertTrue(RunSupport.waitFor(() -> ChallengeListFragment.rv_challenge_list.getAdapter() != null, 10000));
        int open = 0;
        // Counts the backend's matches whose state is not 2, the only ones the list should show:
        // for example, 5 matches with 2 of them in state 2 give 3 rows.
        for (Match m : AppUtils.getChallengeList().execute().body().getData().getMatches()) {
            if (m.getState() != 2) open++;
        }
        // Guards against both counts being 0, which would make the equality below pass trivially.
        assertTrue(open > 0);
        assertEquals(open, ChallengeListFragment.rv_challenge_list.getAdapter().getItemCount());
    }

    @Test
    public void signedInUserAlsoGetsTheScoresTab() throws Exception {
        ChallengeFragment challenge = openChallenge("101");
        assertEquals(4, challenge.tab_layout.getTabCount());
        assertEquals(App.getContext().getString(R.string.str_scores), challenge.tab_layout.getTabAt(1).getText());
    }

    @Test
    public void scoresTabTotalsTheUsersPointsOfTheCurrentPeriod() throws Exception {
        ChallengeFragment challenge = openChallenge("101");
        // Index 1 is the scores tab for a signed-in user; false switches without the scroll
        // animation.
        challenge.view_pager.setCurrentItem(1, false);
        // A one-element array lets the lambda below store the view it finds, since a lambda can
        // only capture effectively final locals.
        android.widget.TextView[] total = new android.widget.TextView[1];
        assertTrue(RunSupport.waitFor(() -> (total[0] = challenge.rootView.findViewById(R.id.scoreSum)) != null
                && total[0].getVisibility() == android.view.View.VISIBLE, 10000));
        // The current period is stored as a string, defaulting to "0"; a non-numeric value would
        // throw NumberFormatException here.
        int period = Integer.parseInt(App.getContext().getSharedPreferences(AppConstants.currentPeriodKey, 0).getString("value", "0"));
        int sum = 0;
        for (ScoreResponse.Datum d : AppUtils.getScores(period).execute().body().getData()) sum += Integer.parseInt(d.getScore());
        // Expected label is the scores_sum string, " : ", then the sum, e.g. a total of 7 gives
        // the label followed by " : 7".
        assertEquals(App.getContext().getString(R.string.scores_sum) + " : " + sum, total[0].getText().toString());
    }

    @Test
    public void predictionDialogSavesThenDeletesTheUsersScore() throws Exception {
        String mobile = "00989127770042";
        // Signs in through the real OTP flow: request a code, read it from the SMS the backend
        // recorded, verify it, and store the returned token.
        AppUtils.getApiService().getOTP(AppConstants.loginPath, AppUtils.getHeaders(), mobile).execute();
        // Keeps only the digits of the last SMS to this number, so the message's words drop away
        // and the code remains.
        String code = BackendServer.shared().lastSms(mobile).replaceAll("\\D+", "");
        VerifyOtp verify = AppUtils.getApiService().verifyOTP(AppConstants.confirmPath, AppUtils.getHeaders(), mobile, code).execute().body();
        // Appending "" turns the token into a string; a null token would be stored as "null".
        App.getContext().getSharedPreferences(AppConstants.userTokenKey, 0).edit().putString("value", verify.getData().getToken() + "").commit();
        String userId = verify.getData().getClient().getId() + "";
        openChallenge(userId);
        RecyclerView list = ChallengeListFragment.rv_challenge_list;
        assertTrue(RunSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 10000));
        // The first match's id is kept so the same match can be looked up on the backend after
        // each dialog action.
        int matchId = ChallengeListFragment.challengesList.get(0).getId();

        // Opens the prediction dialog for the first row; ShadowDialog.getLatestDialog then returns
        // that dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_prediction).performClick();
        PredictionDialog dialog = (PredictionDialog) ShadowDialog.getLatestDialog();
        dialog.hostIncreaseButton.performClick();
        dialog.hostIncreaseButton.performClick();
        dialog.guestIncreaseButton.performClick();
        dialog.saveButton.performClick();
        assertTrue(RunSupport.waitFor(() -> !dialog.isShowing(), 10000));
        // The saved result is read back from the backend rather than from the dialog, so this
        // checks what was actually stored.
        Match saved = userMatch(matchId);
        assertEquals(1, (int) saved.getPrediction().get(0).getHomeGoal());
        assertEquals(0, (int) saved.getPrediction().get(0).getGuestGoal());

        // Waits until the list has been rebuilt and its first match carries a prediction, so the
        // second tap opens the dialog on an existing prediction that can be deleted.
        assertTrue(RunSupport.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null
                && !ChallengeListFragment.challengesList.get(0).getPrediction().isEmpty(), 10000));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lin_prediction).performClick();
        PredictionDialog again = (PredictionDialog) ShadowDialog.getLatestDialog();
        again.deleteButton.performClick();
        assertTrue(RunSupport.waitFor(() -> !again.isShowing(), 10000));
        // After the delete the backend's match has an empty prediction list.
        assertTrue(userMatch(matchId).getPrediction().isEmpty());
    }

    @Test
    public void recentMatchesTappedOfflineHideTheLoading() throws Exception {
        openChallenge(null);
        RecyclerView list = ChallengeListFragment.rv_challenge_list;
        assertTrue(RunSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null, 10000));
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Capabilities with no transport make the device look offline before the tap.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_recent_matches).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Even though no data can be fetched, the shared loading view must end up hidden.
        assertEquals(android.view.View.GONE, ChallengeFragment.loading.getVisibility());
    }

    @Test
    public void offlineTheChallengeTabStopsLoading() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Goes offline before the activity is built, so the tab opens without a network from the
        // start.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChallengeListFragment.topEmptyData = null; // none left from an earlier test
        activity.findViewById(R.id.rl_challenge).performClick();
        // topEmptyData is set once the list fragment has handled the failed load, which is the
        // signal that loading has finished.
        assertTrue(RunSupport.waitFor(() -> ChallengeListFragment.topEmptyData != null, 10000));
        assertEquals(android.view.View.GONE, ChallengeFragment.loading.getVisibility());
    }

    /**
     * Linear search of the backend's current match list by id; an AssertionError naming the id
     * fails the test if the match is gone.
     */
    private static Match userMatch(int id) throws Exception {
        for (Match m : AppUtils.getChallengeList().execute().body().getData().getMatches()) {
            if (m.getId() == id) return m;
        }
        throw new AssertionError("match " + id);
    }
}
