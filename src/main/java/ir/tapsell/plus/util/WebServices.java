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

import l.h.c.j_2;

import u.b0;
import u.c0;
import u.e0;
import u.f;
import u.g0;
import u.j0;
import u.k0;

public class WebServices {

    public static final c0 JSON_MEDIA_TYPE = c0.c("application/json; charset=utf-8");

    public static final e0 client;

    /**
     * Shared handler for fire-and-forget reports: every result and failure is dropped, and nothing
     * is retried.
     */
    public static final JsonCallback<Void, DefaultErrorModel> EMPTY_CALLBACK = new JsonCallback<Void, DefaultErrorModel>() {
        @Override
        public void onSuccess(f call, Void data) {
            //do nothing
        }

        @Override
        public void onError(f call, DefaultErrorModel error) {
            //do nothing
        }

        @Override
        public void onException(f call, Throwable t) {
            //do nothing
        }
    };

    static {
        e0.a builder = new e0.a();
        //interceptor to add user-Agent header to each request
        builder.a(new b0() {
            @Override
            public k0 intercept(b0.a chain) throws IOException {
                g0 request = chain.m();
                g0.a builder1 = new g0.a(request);
                builder1.d("User-Agent", AppConfig.getInstance().getUserAgent());
                builder1.f(request.c_3, request.e_3);

                return chain.a(builder1.b());
            }
        });

        client = new e0(builder);
    }

    public static void getAdNetworkList(String appId, JsonCallback<AdNetworkListModel, DefaultErrorModel> callback) {
        Logger.info(false, "WebServices", "get ad network list");
        g0.a builder = new g0.a();
        // appId is inserted into the path without encoding, e.g. "abc" gives ".../abc/ids". A '/'
        // or '?' in appId changes the path.
        final StringBuilder url = new StringBuilder("https://mediation.example/")
                .append("{appId}/ids".replace("{appId}", appId));

        builder.j(url.toString());
        builder.d("platform", "android");
        // Sent as the string "33".
        builder.d("sdk-version", String.valueOf(33));
        j_2 gson = new j_2();
        // The body is the current AppConfig clientInfo, serialized when this call is made.
        String bodyStr = gson.g(AppConfig.getInstance().clientInfo);
        builder.g(j0.c(JSON_MEDIA_TYPE, bodyStr));

        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(callback);

    }

    public static void getWaterfall(String appId, String zoneId, JsonCallback<WaterfallModel, DefaultErrorModel> callback) {
        Logger.info(false, "WebServices", "get water fall");
        g0.a builder = new g0.a();
        // Both ids are inserted without encoding, e.g. app "a" and zone "z" give
        // ".../waterfall/a/z".
        final StringBuilder url = new StringBuilder("https://mediation.example/")
                .append("waterfall/{appId}/{zoneId}".replace("{appId}", appId)
                        .replace("{zoneId}", zoneId));

        builder.j(url.toString());
        builder.d("user-id", AppConfig.getInstance().getUserId());
        builder.d("sdk-version", String.valueOf(33));
        // The body is a fixed empty JSON object; the parameters travel in the path and headers.
        String bodyStr = "{}";
        builder.g(j0.c(JSON_MEDIA_TYPE, bodyStr));

        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(callback);
    }

    public static void sendReport(String requestId, ReportModel model) {
        Logger.info(false, "WebServices", "send report");
        g0.a builder = new g0.a();
        final StringBuilder url = new StringBuilder("https://mediation.example/")
                .append("view/{requestId}".replace("{requestId}", requestId));

        builder.j(url.toString());
        j_2 gson = new j_2();
        String bodyStr = gson.g(model);
        builder.g(j0.c(JSON_MEDIA_TYPE, bodyStr));
        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(EMPTY_CALLBACK);
    }

    public static void sendCrashReport(Application app, Throwable throwable) {
        Logger.info(false, "WebServices", "send crash report");

        g0.a builder = new g0.a();

        builder.j("https://sdk-sentry.example/api/4/store/");
        builder.d("X-Sentry-Auth",
                "Sentry sentry_version=6,sentry_client=sentry-java/1.7.14-548f5,sentry_key=SENTRY_KEY_PLACEHOLDER");
        j_2 gson = new j_2();
        String bodyStr = gson.g(CrashReportBuilder.build(app, throwable));
        builder.g(j0.c(JSON_MEDIA_TYPE, bodyStr));
        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(EMPTY_CALLBACK);

    }

    public static void getSdkConfigurations(JsonCallback<LocationEuropean, DefaultErrorModel> locationHandler) {
        Logger.info(false, "WebServices", "getSdkConfigurations");

        g0.a builder = new g0.a();
        builder.j("https://api.example/v2/location/european");
        // The only request built here with an explicit GET and no body; every other call attaches
        // a JSON body.
        builder.f("GET", null);
        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(locationHandler);
    }

    /**
     * AdColonyProvider calls this with a null context, so createErrorLog receives that null.
     */
    public static void sendErrorReport(Context context, String message, String errorType) {
        Logger.info(false, "WebServices", "sendErrorReport");
        g0.a builder = new g0.a();
        builder.j("https://api.example/v2/sdk-error-log");
        j_2 gson = new j_2();
        String bodyStr = gson.g(ClassUtils.createErrorLog(context, message, errorType));
        builder.g(j0.c(JSON_MEDIA_TYPE, bodyStr));
        final g0 request = builder.b();
        f call = client.a(request);
        ((u.p0.g.e) call).H(EMPTY_CALLBACK);
    }
}
