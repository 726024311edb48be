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
import com.cyvotix.esteghlal.model.ScoreResponse;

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

    static {
        try {
            BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity online, as the user is signed in or not, and opens the challenge tab. */
    static ChallengeFragment openChallenge(boolean loggedIn) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        App.getContext().getSharedPreferences(AppConstants.userLoginKey, 0).edit().putString("value", loggedIn ? "true" : "false").commit();
        App.getContext().getSharedPreferences(AppConstants.userIdKey, 0).edit().putString("value", loggedIn ? "101" : "0").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_challenge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ChallengeFragment) activity.getSupportFragmentManager().findFragmentByTag("ChallengeFragment");
    }

    @Test
    public void guestSeesChallengesRankAndRulesWithoutStateTwoMatches() throws Exception {
        ChallengeFragment challenge = openChallenge(false);
        assertEquals(3, challenge.tab_layout.getTabCount());
        assertTrue(RunSupport.waitFor(() -> ChallengeListFragment.rv_challenge_list.getAdapter() != null, 10000));
        int open = 0;
        for (Match m : AppUtils.getChallengeList().execute().body().getData().getMatches()) {
            if (m.getState() != 2) open++;
        }
        assertTrue(open > 0);
        assertEquals(open, ChallengeListFragment.rv_challenge_list.getAdapter().getItemCount());
    }

    @Test
    public void signedInUserAlsoGetsTheScoresTab() throws Exception {
        ChallengeFragment challenge = openChallenge(true);
        assertEquals(4, challenge.tab_layout.getTabCount());
        assertEquals(App.getContext().getString(R.string.str_scores), challenge.tab_layout.getTabAt(1).getText());
    }

    @Test
    public void scoresTabTotalsTheUsersPointsOfTheCurrentPeriod() throws Exception {
        ChallengeFragment challenge = openChallenge(true);
        challenge.view_pager.setCurrentItem(1, false);
        android.widget.TextView[] total = new android.widget.TextView[1];
        assertTrue(RunSupport.waitFor(() -> (total[0] = challenge.rootView.findViewById(R.id.scoreSum)) != null
                && total[0].getVisibility() == android.view.View.VISIBLE, 10000));
        int period = Integer.parseInt(App.getContext().getSharedPreferences(AppConstants.currentPeriodKey, 0).getString("value", "0"));
        int sum = 0;
        for (ScoreResponse.Datum d : AppUtils.getScores(period).execute().body().getData()) sum += Integer.parseInt(d.getScore());
        assertEquals(App.getContext().getString(R.string.scores_sum) + " : " + sum, total[0].getText().toString());
    }
}
