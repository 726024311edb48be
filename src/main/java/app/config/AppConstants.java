/*
 * Holds the app's shared settings as public static strings: the backend base URL, an API version,
 * endpoint paths, media URLs, lookup keys and payment values. Every value is computed once when
 * the class is initialised, so values derived from baseUrl or apiVersion are fixed at that moment,
 * and the api.baseUrl system property read then is what redirects them. Apart from matchFilesPath,
 * every field is non-final and any code can reassign it.
 */
package app.config;

public class AppConstants {

    // Runs and tests point the backend elsewhere with -Dapi.baseUrl=http://127.0.0.1:<port>
    public static String baseUrl = System.getProperty("api.baseUrl", "http://api.sportsclub.example");

    /**
     * Concatenated into each versioned path at class initialisation, so homePath becomes
     * "api/v3/home"; assigning a new value afterwards leaves the already-built paths on v3.
     */
    public static String apiVersion = "v3";
    
    /**
     * optionalUrl, userSession and userSettings have no initialiser and stay null until some code
     * assigns them.
     */
    public static String optionalUrl;

    public static String userSession;
    public static String userSettings;

    //Media
    public static String newsImagesUrl =  baseUrl + "/uploads/news/images/";
    public static String newsVideosUrl =  baseUrl + "/uploads/news/videos/";
    public static String adsUrl = baseUrl + "/uploads/ads/";

    /**
     * Each key is the exact literal shown, so renaming a field leaves the string unchanged, while
     * editing a literal changes the key that readers use.
     */
    public static String landImageKey = "land_image";
    public static String challengeHeaderKey = "challenge_header";
    public static String matchHeaderKey = "match_header";
    public static String servicesHeaderKey = "services_header";
    public static String shopHeaderKey = "shop_header";
    public static String standingsHeaderKey = "standings_header";
    public static String teamHeaderKey = "team_header";

    public static String userLoginKey = "UserLogin";
    public static String userIdKey = "UserID";
    public static String userTokenKey = "UserToken";
    public static String userInfoKey = "UserInfo";
    public static String currentSeasonKey = "CurrentSeason";
    public static String currentWeekKey = "CurrentWeek";
    public static String currentPeriodKey = "CurrentPeriod";
    public static String gameStartEventKey = "GameStartEvent";
    public static String playerFiredEventKey = "PlayerFiredEvent";
    public static String goalEventKey = "GoalEvent";
    public static String newsEventKey = "NewsEvent";
    public static String gameResultEventKey = "GameResultEvent";
    //Visits
    public static String loginVisitKey = "LoginVisit";
    public static String homeVisitKey = "HomeVisit";
    public static String newsVisitKey = "NewsVisit";
    public static String spencerVisitKey = "SpencerVisit";
    public static String adsVisitKey = "AdsVisit";
    public static String tvVisitKey = "TvVisit";
    public static String radioVisitKey = "RadioVisit";
    public static String vipAddVisitKey = "VipAddVisit";
    public static String bottomBarVisitKey = "BottomBarVisit";

    /**
     * loginPath and confirmPath carry no version segment, unlike the paths built with apiVersion;
     * all paths here are relative with no leading slash.
     */
    public static String loginPath = "api/login";

    public static String confirmPath = "api/confirm";

    public static String homePath = "api/" + apiVersion + "/home";

    public static String statePath = "api/" + apiVersion + "/state";

    public static String newsPath = "api/" + apiVersion + "/news";

    public static String calendarPath = "api/" + apiVersion + "/calendar/98-99";

    public static String standingsPath = "api/" + apiVersion + "/standings";

    public static String playersPath = "api/" + apiVersion + "/players";

    /**
     * Paths that end in a slash act as bases, so an appended value becomes its own segment:
     * "api/v3/getmatch/" plus "12" gives "api/v3/getmatch/12".
     */
    public static String matchPath = "api/" + apiVersion + "/getmatch/";

    public static String predictionsPath = "api/" + apiVersion + "/getpredictions/";

    public static String predictionPath = "api/" + apiVersion + "/prediction";

    public static String predictionDeletePath = "api/" + apiVersion + "/prediction/delete/";

    public static String settingPath = "api/" + apiVersion + "/setting/get";

    /**
     * This is the only final field in the class, so it alone cannot be reassigned at runtime.
     */
    public static final String matchFilesPath = "api/" + apiVersion + "/matchfiles/";

    public static String matchesPath = "api/" + apiVersion + "/matches_new";

    public static String profilePath = "api/" + apiVersion + "/profile/userinfo";

    public static String scorePath = "api/" + apiVersion + "/score/get/";

    public static String contentPath = "api/" + apiVersion + "/content/get";

    public static String appImagesPath = "api/" + apiVersion + "/app/images";

    /**
     * Unlike the relative paths, this is a full URL with a slash after baseUrl and no apiVersion
     * segment.
     */
    public static String profileImagePostUrl =  baseUrl + "/api/profile/post/image";

    public static String profileImageDeletePath = "api/" + apiVersion + "/profile/delete/image/";

    public static String shopPackagePath = "api/" + apiVersion + "/shop/package";

    public static String shopItemsPath = "api/" + apiVersion + "/shop/items/";

    public static String appVersionPath = "api/" + apiVersion + "/app/version";

    public static String ratePath = "api/" + apiVersion + "/rate";

    /**
     * Ends at an empty id= query parameter, so an identifier is appended to form the page URL;
     * bazaarUrl below follows the same pattern.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    public static String bazaarUrl ="http://cafebazaar.ir/app/?id=";

    public static String rankPath = "api/" + apiVersion + "/rank/";

    public static String playerRatePath = "api/" + apiVersion + "/player/rate";

    public static String recentMatchPath = "api/" + apiVersion + "/matche/recent/";

    public static String scoreAdsPath = "api/" + apiVersion + "/score/ads";

    public static String mediaPath = "api/" + apiVersion + "/media";

    /**
     * Holds the same string as shopItemsPath, "api/v3/shop/items/".
     */
    public static String shopItemsListPath = "api/" + apiVersion + "/shop/items/";

    public static String scoresPath = "api/" + apiVersion + "/scores";

    public static String gatewayPath = "api/" + apiVersion + "/sep/gateway";

    /**
     * Absolute and independent of baseUrl, so the api.baseUrl property does not redirect it.
     */
    public static String rulesUrl = "http://sportsclub.example/rules/";

    public static String merchantCode = "YOUR_MERCHANT_CODE";

    public static String paymentTerminalId = "YOUR_TERMINAL_ID";

    public static String sadadToken = "YOUR_SADAD_TOKEN";
}
