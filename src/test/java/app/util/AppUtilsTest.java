/*
 * Exercises AppUtils against the shared local BackendServer. The tests cover sign-in by one-time
 * code and the Authorization header built from saved preferences. They also cover updating,
 * listing and deleting a match prediction, and the network check, which counts a VPN alone as
 * offline. All tests share that server, and settle runs after each one, waiting until no request
 * is open and the main looper is quiet.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Challenge;
import com.cyvotix.esteghlal.model.Match;
import com.cyvotix.esteghlal.model.VerifyOtp;

import com.cyvotix.esteghlal.RunSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.config.AppConstants;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @After
    public void settle() throws Exception {
        RunSupport.settle();
    }

    /**
     * Created once for the class in a static block; a failure there is rethrown unchecked because
     * a static initializer cannot throw checked exceptions.
     */
    private static final BackendServer server;

    static {
        try {
            server = BackendServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the value under the key "value" in a preferences file named by name. commit rather
     * than apply makes the write finish before the next call reads it.
     */
    private static void savePref(String name, String value) {
        App.getContext().getSharedPreferences(name, 0).edit().putString("value", value).commit();
    }

    /**
     * Fetches the challenge list anew on each call and returns the match with that id, failing the
     * test if there is none.
     */
    private static Match challengeMatch(int id) throws Exception {
        Challenge challenge = AppUtils.getChallengeList().execute().body();
        for (Match match : challenge.getData().getMatches()) {
            if (match.getId() == id) return match;
        }
        throw new AssertionError("match " + id + " missing");
    }

    @Test
    public void signInThenChangeAndDeleteAPrediction() throws Exception {
        String mobile = "00989127770001";
        AppUtils.getApiService().getOTP(AppConstants.loginPath, AppUtils.getHeaders(), mobile).execute();
        // The code comes from the last SMS the server recorded for this number, with every
        // non-digit dropped, for example "Code: 1234" gives 1234.
        String code = server.lastSms(mobile).replaceAll("\\D+", "");
        VerifyOtp verify = AppUtils.getApiService()
                .verifyOTP(AppConstants.confirmPath, AppUtils.getHeaders(), mobile, code).execute().body();
        assertTrue(verify.getSuccess());
        String userId = verify.getData().getClient().getId() + "";
        // Saving the id and token is what makes getHeaders add the bearer token checked below.
        savePref(AppConstants.userIdKey, userId);
        savePref(AppConstants.userTokenKey, verify.getData().getToken());
        assertEquals("Bearer " + verify.getData().getToken(), AppUtils.getHeaders().get("Authorization"));

        int user = Integer.parseInt(userId);
        // Two updates for match 7 by the same user: the second call's values, 2 and 2, must
        // replace the first's, leaving a single prediction.
        AppUtils.getApiService().updatePrediction(AppConstants.predictionPath, AppUtils.getHeaders(), 7, user, 1, 0).execute();
        AppUtils.getApiService().updatePrediction(AppConstants.predictionPath, AppUtils.getHeaders(), 7, user, 2, 2).execute();
        Match match = challengeMatch(7);
        assertEquals(1, match.getPrediction().size());
        assertEquals(2, (int) match.getPrediction().get(0).getHomeGoal());
        assertEquals(2, (int) match.getPrediction().get(0).getGuestGoal());

        // The delete path is the base path followed directly by the prediction's id.
        AppUtils.getApiService().deletePrediction(AppConstants.predictionDeletePath
                + match.getPrediction().get(0).getId(), AppUtils.getHeaders()).execute();
        assertTrue(challengeMatch(7).getPrediction().isEmpty());
    }

    @Test
    public void guestSendsNoAuthorization() {
        // Robolectric gives each test fresh preferences, so no token from the sign-in test carries
        // over and no header is added.
        assertFalse(AppUtils.getHeaders().containsKey("Authorization"));
    }

    @Test
    public void onlineOnlyOverACarrierTransport() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // A VPN transport alone counts as offline. Adding Wi-Fi to the same capabilities object
        // makes the check true without setting the capabilities again.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertFalse(AppUtils.isNetworkAvailable());
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(AppUtils.isNetworkAvailable());
    }
}
