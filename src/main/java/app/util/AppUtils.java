/*
 * Builds one Retrofit service on first use, with Gson conversion and callbacks delivered on the
 * main thread. Each request path is an AppConstants prefix plus values read from preferences.
 * Headers and the user id are read again for every call, so a sign-in or sign-out applies to the
 * next request built. The call builders return the Call unsent for the caller to enqueue;
 * fetchPlayers, the one instance method, enqueues it itself.
 */
package app.util;

import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.AdsScoreResponse;
import com.cyvotix.esteghlal.model.Challenge;
import com.cyvotix.esteghlal.model.ChallengeHead;
import com.cyvotix.esteghlal.model.DeleteProfile;
import com.cyvotix.esteghlal.model.MatchResponse;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.RateResponse;
import com.cyvotix.esteghlal.model.ScoreResponse;
import com.cyvotix.esteghlal.model.ServiceSubItemes;
import com.cyvotix.esteghlal.network.RetrofitInterface;

import java.util.HashMap;
import java.util.Map;

import app.ads.PreferenceStore;
import app.config.AppConstants;
import app.config.NetworkChecker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's network client: the Retrofit service on the backend, the request headers, the
 * online check and the prepared calls whose path needs the signed-in user.
 */
public class AppUtils {

    /** Points one rewarded ad adds to the user's challenge score. */
    public static final String adsScore = "1";

    /**
     * Null until getApiService first runs; every call builder goes through that method rather than
     * reading this field.
     */
    private static RetrofitInterface apiService;
    private static AppUtils instance;

    /**
     * Synchronized so two threads asking at once cannot build two services. The trailing slash is
     * added because Retrofit rejects a base URL whose path does not end in "/".
     */
    public static synchronized RetrofitInterface getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(AppConstants.baseUrl + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(App.getContext()))
                    .build()
                    .create(RetrofitInterface.class);
        }
        return apiService;
    }

    public static synchronized AppUtils getInstance() {
        if (instance == null) instance = new AppUtils();
        return instance;
    }

    /** Authorization: Bearer with the token stored at sign-in; no header for a guest. */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Passing null as the default keeps "no token stored" apart from a stored value; an empty
        // stored token is also treated as a guest.
        String token = pref(AppConstants.userTokenKey, null);
        if (token != null && !token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    public static boolean isNetworkAvailable() {
        return new NetworkChecker().isNetworkAvailable(App.getContext());
    }

    public static boolean isUserLoggedIn() {
        // Only the exact value "true" counts. A missing value becomes "" and reads as signed out.
        return "true".equals(pref(AppConstants.userLoginKey, ""));
    }

    public static Call<MatchResponse> getMatch(String matchId) {
        // matchId is appended to matchPath as given, with no separator added here.
        return getApiService().getMatchDetails(AppConstants.matchPath + matchId, getHeaders());
    }

    /** The squad; each player carries the signed-in user's own rate. */
    public void fetchPlayers(Callback<PlayerResponse> callback) {
        getFavoritePlayers().enqueue(callback);
    }

    public static Call<PlayerResponse> getFavoritePlayers() {
        // Here, as for the rate path, a "/" goes before the user id; the score, prediction and
        // photo paths join the id straight on.
        return getApiService().getPlayer(AppConstants.playersPath + "/" + userId(), getHeaders());
    }

    public static Call<ScoreResponse> getScores(int period) {
        // Example: user id 42 and period 7 give scorePath + "42/7".
        return getApiService().getUserScore(AppConstants.scorePath + userId() + "/" + period, getHeaders());
    }

    /** The user's own rating of the app. */
    public static Call<RateResponse> getApi() {
        return getApiService().getRate(AppConstants.ratePath + "/" + userId(), getHeaders());
    }

    /** Removes the profile photo. */
    public static Call<DeleteProfile> deleteProfile() {
        return getApiService().deleteProfileImage(AppConstants.profileImageDeletePath + userId(), getHeaders());
    }

    public static Call<ServiceSubItemes> getSubItems(int serviceId) {
        return getApiService().getServiceSubItems(AppConstants.shopItemsListPath + serviceId, getHeaders());
    }

    public static Call<ChallengeHead> getChallengeHead() {
        return getApiService().getChallengeHead(AppConstants.scoresPath, getHeaders());
    }

    /** Upcoming matches with the user's predictions. */
    public static Call<Challenge> getChallengeList() {
        return getApiService().getChallengeList(AppConstants.predictionsPath + userId(), getHeaders());
    }

    /** Finished matches with the user's predictions and the winners. */
    public static Call<Challenge> getChallengeResults() {
        return getApiService().getChallengeResults(AppConstants.predictionsPath + userId() + "/results", getHeaders());
    }

    public static Call<AdsScoreResponse> sendAdsScore() {
        // Unlike the other calls, the user id and the fixed adsScore "1" go as separate arguments,
        // not in the path.
        return getApiService().sendAdsScore(AppConstants.scoreAdsPath, getHeaders(), userId(), adsScore);
    }

    private static String userId() {
        // Falls back to "0" when no id is stored, so a guest's paths still end in an id.
        return pref(AppConstants.userIdKey, "0");
    }

    private static String pref(String name, String def) {
        // A new PreferenceStore is opened for each read. def replaces only null, so a stored empty
        // string comes back as it is.
        String value = new PreferenceStore(App.getContext(), name).getValue();
        return value != null ? value : def;
    }
}
