/*
 * Sends the SDK's HTTP calls through one shared OkHttpClient whose interceptor adds the app's
 * User-Agent to every request. Each method builds its URL from a system-property base with a
 * built-in default, plus a path with placeholders filled in. It sets headers, attaches a
 * Gson-serialized JSON body where needed, and queues the call asynchronously. Calls whose answer
 * matters take a caller's JsonCallback; fire-and-forget reports use EMPTY_CALLBACK, which ignores
 * every outcome.
 */
package ir.tapsell.plus.util;

import android.app.Application;
import android.content.Context;

import ir.tapsell.plus.AppConfig;
import ir.tapsell.plus.ClassUtils;
import ir.tapsell.plus.CrashReportBuilder;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.model.ReportModel;
import ir.tapsell.plus.model.WaterfallModel;

import java.io.IOException;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebServices {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static final OkHttpClient client;

    /**
     * Fixes Void and DefaultErrorModel as type arguments in an anonymous subclass, which
     * JsonCallback's constructor needs; it holds no state, so all reports share it.
     */
    public static final JsonCallback<Void, DefaultErrorModel> EMPTY_CALLBACK = new JsonCallback<Void, DefaultErrorModel>() {
        @Override
        public void onSuccess(Call call, Void data) {
            //do nothing
        }

        @Override
        public void onError(Call call, DefaultErrorModel error) {
            //do nothing
        }

        @Override
        public void onException(Call call, Throwable t) {
            //do nothing
        }
    };

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //interceptor to add user-Agent header to each request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder1 = request.newBuilder();
                // The value is read from AppConfig for each request, so a changed user agent
                // applies to later calls.
                builder1.header("User-Agent", AppConfig.getInstance().getUserAgent());
                builder1.method(request.method(), request.body());

                return chain.proceed(builder1.build());
            }
        });

        // Built once when the class loads and shared by every method, so all calls use the same
        // connection pool and dispatcher.
        client = builder.build();
    }

    public static void getAdNetworkList(String appId, JsonCallback<AdNetworkListModel, DefaultErrorModel> callback) {
        Logger.info(false, "WebServices", "get ad network list");
        Request.Builder builder = new Request.Builder();
        // Example: appId "abc" yields the base followed by "abc/ids". The appId is pasted in as
        // is.
        final StringBuilder url = new StringBuilder(System.getProperty("tapsell.plus.mediation.url", "https://mediation.example/"))
                .append("{appId}/ids".replace("{appId}", appId));

        builder.url(url.toString());
        builder.header("platform", "android");
        builder.header("sdk-version", String.valueOf(33));
        Gson gson = new Gson();
        // The POST body is AppConfig's clientInfo serialized to JSON.
        String bodyStr = gson.toJson(AppConfig.getInstance().clientInfo);
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyStr));

        final Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(callback);

    }

    public static void getWaterfall(String appId, String zoneId, JsonCallback<WaterfallModel, DefaultErrorModel> callback) {
        Logger.info(false, "WebServices", "get water fall");
        Request.Builder builder = new Request.Builder();
        final StringBuilder url = new StringBuilder(System.getProperty("tapsell.plus.mediation.url", "https://mediation.example/"))
                .append("waterfall/{appId}/{zoneId}".replace("{appId}", appId)
                        .replace("{zoneId}", zoneId));

        builder.url(url.toString());
        builder.header("user-id", AppConfig.getInstance().getUserId());
        builder.header("sdk-version", String.valueOf(33));
        // The endpoint gets an empty JSON object; the user id travels in a header instead.
        String bodyStr = "{}";
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyStr));

        final Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    public static void sendReport(String requestId, ReportModel model) {
        Logger.info(false, "WebServices", "send report");
        Request.Builder builder = new Request.Builder();
        final StringBuilder url = new StringBuilder(System.getProperty("tapsell.plus.mediation.url", "https://mediation.example/"))
                .append("view/{requestId}".replace("{requestId}", requestId));

        builder.url(url.toString());
        Gson gson = new Gson();
        String bodyStr = gson.toJson(model);
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyStr));
        final Request request = builder.build();
        Call call = client.newCall(request);
        // The outcome is ignored, so a report that fails to send goes unnoticed.
        call.enqueue(EMPTY_CALLBACK);
    }

    public static void sendCrashReport(Application app, Throwable throwable) {
        Logger.info(false, "WebServices", "send crash report");

        Request.Builder builder = new Request.Builder();

        // The base and path are joined directly, so a base set by the property must end with a
        // slash.
        builder.url(System.getProperty("tapsell.plus.sentry.url", "https://sdk-sentry.example/") + "api/4/store/");
        builder.header("X-Sentry-Auth",
                "Sentry sentry_version=6,sentry_client=sentry-java/1.7.14-548f5,sentry_key=SENTRY_KEY_PLACEHOLDER");
        Gson gson = new Gson();
        // The body is the object built by CrashReportBuilder from the application and the
        // throwable.
        String bodyStr = gson.toJson(CrashReportBuilder.build(app, throwable));
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyStr));
        final Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(EMPTY_CALLBACK);

    }

    public static void getSdkConfigurations(JsonCallback<LocationEuropean, DefaultErrorModel> locationHandler) {
        Logger.info(false, "WebServices", "getSdkConfigurations");

        Request.Builder builder = new Request.Builder();
        builder.url(System.getProperty("tapsell.plus.api.url", "https://api.example/") + "v2/location/european");
        // A GET with no body; the caller's handler receives the parsed LocationEuropean.
        builder.method("GET", null);
        final Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(locationHandler);
    }

    public static void sendErrorReport(Context context, String message, String errorType) {
        Logger.info(false, "WebServices", "sendErrorReport");
        Request.Builder builder = new Request.Builder();
        builder.url(System.getProperty("tapsell.plus.api.url", "https://api.example/") + "v2/sdk-error-log");
        Gson gson = new Gson();
        // The provider passes a null context here; the payload comes from
        // ClassUtils.createErrorLog.
        String bodyStr = gson.toJson(ClassUtils.createErrorLog(context, message, errorType));
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, bodyStr));
        final Request request = builder.build();
        Call call = client.newCall(request);
        // Fire-and-forget like the other reports, so a failing error report raises nothing more.
        call.enqueue(EMPTY_CALLBACK);
    }
}
