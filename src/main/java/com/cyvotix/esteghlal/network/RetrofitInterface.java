/*
 * Declares the app's HTTP calls for Retrofit. Each method takes the full request address as @Url,
 * which overrides the base URL, plus a header map sent with that one request. GET methods carry
 * every parameter in the url string, while the @FormUrlEncoded POST methods send their @Field
 * arguments as an application/x-www-form-urlencoded body. Each response body is decoded into the
 * model class named in the Call type. No request goes out until the returned Call is executed or
 * enqueued, and a Call runs only once, so a retry needs clone().
 */
package com.cyvotix.esteghlal.network;

import com.cyvotix.esteghlal.model.AboutUs;
import com.cyvotix.esteghlal.model.AdsScoreResponse;
import com.cyvotix.esteghlal.model.AllMatch;
import com.cyvotix.esteghlal.model.AppUpdate;
import com.cyvotix.esteghlal.model.Challenge;
import com.cyvotix.esteghlal.model.ChallengeHead;
import com.cyvotix.esteghlal.model.DeletePrediction;
import com.cyvotix.esteghlal.model.DeleteProfile;
import com.cyvotix.esteghlal.model.EditProfile;
import com.cyvotix.esteghlal.model.GetMediaBanners;
import com.cyvotix.esteghlal.model.GetOtp;
import com.cyvotix.esteghlal.model.GetRate;
import com.cyvotix.esteghlal.model.HeaderImages;
import com.cyvotix.esteghlal.model.HomeCalendar;
import com.cyvotix.esteghlal.model.HomeResponse;
import com.cyvotix.esteghlal.model.LikeResponse;
import com.cyvotix.esteghlal.model.MatchResponse;
import com.cyvotix.esteghlal.model.MatchSettings;
import com.cyvotix.esteghlal.model.MoreNews;
import com.cyvotix.esteghlal.model.PackageResponse;
import com.cyvotix.esteghlal.model.PlayerResponse;
import com.cyvotix.esteghlal.model.Ranks;
import com.cyvotix.esteghlal.model.RateResponse;
import com.cyvotix.esteghlal.model.RecentMatches;
import com.cyvotix.esteghlal.model.ScoreResponse;
import com.cyvotix.esteghlal.model.SendRate;
import com.cyvotix.esteghlal.model.ServiceSubItemes;
import com.cyvotix.esteghlal.model.ShopItems;
import com.cyvotix.esteghlal.model.Standings;
import com.cyvotix.esteghlal.model.Stars;
import com.cyvotix.esteghlal.model.TeamStandingsResponse;
import com.cyvotix.esteghlal.model.UpdatePrediction;
import com.cyvotix.esteghlal.model.VerifyOtp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitInterface {
    @FormUrlEncoded
    @POST
    Call<GetOtp> getOTP(@Url String url, @HeaderMap Map<String, String> header,
                            @Field("mobile") String mobile);

    /**
     * Verifying a code needs both fields, and a null code is left out of the body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST
    Call<VerifyOtp> verifyOTP(@Url String url, @HeaderMap Map<String, String> header,
                                  @Field("mobile") String mobile,
                                  @Field(value = "code") String code);

    /**
     * All five values are strings, so birthdate is sent exactly as given, with no date conversion
     * here. Any field passed as null is dropped from the form rather than sent blank.
     */
    @FormUrlEncoded
    @POST
    Call<EditProfile> editProfile(@Url String url, @HeaderMap Map<String, String> header,
                                         @Field("name") String name,
                                         @Field(value = "lastname") String lastName,
                                         @Field(value = "gender") String gender,
                                         @Field(value = "mobile") String mobile,
                                         @Field(value = "birth_date")String birthdate);

    /**
     * The header map must not be null and must not hold null keys or values. Retrofit rejects any
     * of these with IllegalArgumentException when the request is built.
     */
    @GET
    Call<HomeResponse> getHome(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<HomeCalendar> getHomeCalendar(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<AboutUs> getAboutUs(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<HeaderImages> getHeaderImages(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<MoreNews> getMoreNews(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<ShopItems> getShopItems(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<ServiceSubItemes> getServiceSubItems(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<PackageResponse> getPackages(@Url String url, @HeaderMap Map<String, String> header);
    /**
     * getRanks and getUserRank share the Ranks model, so the url passed in is the only thing that
     * decides what comes back.
     */
    @GET
    Call<Ranks> getRanks(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<MatchResponse> getMatchDetails(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<TeamStandingsResponse> getTeamStandings(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<PlayerResponse> getPlayer(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<RateResponse> getRate(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<Stars> getStars(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<Standings> getStandings(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<AllMatch> getMatch(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<GetMediaBanners> getMediaBanners(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<RecentMatches> getRecentMatches(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<MatchSettings> getCurrentSeasonInfo(@Url String url, @HeaderMap Map<String, String> header);

    /**
     * dislike and like send the same two fields and share LikeResponse, so only the url tells the
     * server which action to take.
     */
    @FormUrlEncoded
    @POST
    Call<LikeResponse> dislike(@Url String url, @HeaderMap Map<String, String> header,
                                  @Field(value = "user_id") String userId,
                                  @Field(value = "player_id") String playerId);

    /**
     * userId comes before playerId here but after it in sendPlayerRate. Both are Strings, so
     * swapping them still compiles.
     */
    @FormUrlEncoded
    @POST
    Call<LikeResponse> like(@Url String url, @HeaderMap Map<String, String> header,
                               @Field(value = "user_id") String userId,
                               @Field(value = "player_id") String playerId);

    /**
     * The rating is sent as text, so a rate of "4" goes out as rate=4.
     */
    @FormUrlEncoded
    @POST
    Call<RateResponse> rateUs(@Url String url, @HeaderMap Map<String, String> header,
                                 @Field(value = "user_id") String userId,
                                 @Field(value = "rate") String rate);

    @GET
    Call<AppUpdate> getAppUpdate(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<GetRate> getPlayerRate(@Url String url, @HeaderMap Map<String, String> header);

    /**
     * The ids arrive here as playerId and then userId.
     */
    @FormUrlEncoded
    @POST
    Call<SendRate> sendPlayerRate(@Url String url, @HeaderMap Map<String, String> header,
                                  @Field(value = "player_id") String playerId,
                                  @Field(value = "user_id") String userId,
                                  @Field(value = "rate") String rate);

    /**
     * Decoded into Ranks, whose scores are strings.
     */
    @GET
    Call<Ranks> getUserRank(@Url String url, @HeaderMap Map<String, String> header);

    /**
     * Lists and results decode into the same Challenge model, and the url alone picks the
     * endpoint.
     */
    @GET
    Call<Challenge> getChallengeList(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<Challenge> getChallengeResults(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<ChallengeHead> getChallengeHead(@Url String url, @HeaderMap Map<String, String> header);

    @GET
    Call<ScoreResponse> getUserScore(@Url String url, @HeaderMap Map<String, String> header);

    @FormUrlEncoded
    @POST
    Call<AdsScoreResponse> sendAdsScore(@Url String url,@HeaderMap Map<String, String> header,
                           @Field(value = "user_id") String userId,
                           @Field(value = "score") String score);

    /**
     * This is a GET with no fields, so the url or headers must identify the profile to act on.
     */
    @GET
    Call<DeleteProfile> deleteProfileImage(@Url String url, @HeaderMap Map<String, String> header);

    /**
     * The int arguments are written as decimal text, so matchId 12 with homeGoal 2 and guestGoal 1
     * sends match_id=12&user_id=...&home_goal=2&guest_goal=1. Because they are primitives, they
     * can never be omitted the way null String fields are.
     */
    @FormUrlEncoded
    @POST
    Call<UpdatePrediction> updatePrediction(@Url String url, @HeaderMap Map<String, String> header,
                                              @Field(value = "match_id") int matchId,
                                              @Field(value = "user_id") int userId,
                                              @Field(value = "home_goal") int homeGoal,
                                              @Field(value = "guest_goal") int guestGoal);



    /**
     * Like deleteProfileImage, this sends no fields, so the url must name the prediction to
     * remove.
     */
    @GET
    Call<DeletePrediction> deletePrediction(@Url String url, @HeaderMap Map<String, String> header);
}
