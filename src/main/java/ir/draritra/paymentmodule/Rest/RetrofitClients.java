package ir.draritra.paymentmodule.Rest;

import android.content.Context;

import h.a.a.g;
import h.a.a.s_2;

import ir.draritra.paymentmodule.core.ResultListener;

import j.a.e$h;
import j.d0;
import j.g0;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import m.p_2;
import m.r_2;

/**
 * Builds one client per base URL. The iva and vpg clients are cached in static fields. The c2c and
 * authorized clients are rebuilt on every call because each carries its own signData or username.
 */
public final class RetrofitClients {

    /**
     * Must be set before any authorized request is sent. The auth interceptor reads it on every
     * request, and if it is null that request fails with a NullPointerException.
     */
    public static ResultListener config;
    public static p_2 sharedRetrofit;
    public static p_2 vpgRetrofit;
    public static p_2 ivaRetrofit;
    /**
     * Read only when createAuthorizedClient builds a client, so a change affects only clients
     * built afterwards; the other builders use a fixed 30.
     */
    public static int timeoutSeconds = 30;

    public static void setConfig(ResultListener config) {
        RetrofitClients.config = config;
    }

    public static ResultListener getConfig() {
        return config;
    }

    public static ResultListener getSharedConfig() {
        return config;
    }

    public static p_2 createIvaService(final Context context) {
        // Cached after the first build; the context passed on later calls is ignored because the
        // interceptor keeps the first one.
        if (ivaRetrofit == null) {
            p_2.b builder = new p_2.b();
            builder.b(getIvaBaseUrl());

            g0.b httpClient = new g0.b();
            httpClient.c(30, TimeUnit.SECONDS);
            httpClient.d(30, TimeUnit.SECONDS);
            httpClient.b(30, TimeUnit.SECONDS);
            httpClient.t = true;

            d0 connectivityInterceptor = new ConnectivityInterceptor(context);
            httpClient.d_4.add(connectivityInterceptor);
            g0 client = new g0(httpClient);
            builder.a(client);
            m.a$f.a factory = m.a$f.a.c();
            r_2.c(factory, "factory == null");
            builder.d.add(factory);
            ivaRetrofit = builder.c();
        }
        return ivaRetrofit;
    }

    public static p_2 createIvaServiceWithAuth(final Context context, String username) {
        p_2.b builder = new p_2.b();
        builder.b(getIvaBaseUrl());
        g0 client = createAuthorizedClient(context, username);
        builder.a(client);
        m.a$f.a factory = m.a$f.a.c();
        r_2.c(factory, "factory == null");
        builder.d.add(factory);
        return builder.c();
    }

    /**
     * The trailing slash keeps relative paths under api/0/, so SdkConfiguration resolves to
     * .../api/0/SdkConfiguration.
     */
    public static String getIvaBaseUrl() {
        return "https://api.example/api/0/";
    }

    /**
     * Built fresh on every call because signData is fixed inside its interceptor.
     */
    public static p_2 createC2cService(final Context context, String signData) {
        p_2.b builder = new p_2.b();
        builder.b("https://transfer.example:8443/api/");

        g0.b httpClient = new g0.b();
        httpClient.c(30, TimeUnit.SECONDS);
        httpClient.d(30, TimeUnit.SECONDS);
        httpClient.b(30, TimeUnit.SECONDS);
        httpClient.t = true;

        d0 signDataInterceptor = new SignDataInterceptor(signData);
        httpClient.d_4.add(signDataInterceptor);

        d0 connectivityInterceptor = new ConnectivityInterceptor(context);
        httpClient.d_4.add(connectivityInterceptor);

        g0 client = new g0(httpClient);
        builder.a(client);

        // Gson instance for the response converter
        h.a.a.b.f excluder = h.a.a.b.f.g;
        s_2 longSerializationPolicy = s_2.DEFAULT;
        h.a.a.e fieldNamingPolicy = h.a.a.e.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        // Both lists are empty here, so the reversals change nothing. If entries are added,
        // factories end up in reverse order, followed by hierarchyFactories, also reversed.
        ArrayList allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        Collections.reverse(hierarchyFactories);
        allFactories.addAll(hierarchyFactories);
        g gson = new g(excluder, fieldNamingPolicy, instanceCreators, false, false, false, false, false, false, false,
                longSerializationPolicy, allFactories);
        m.a$f.a factory = new m.a$f.a(gson);
        r_2.c(factory, "factory == null");
        builder.d.add(factory);
        return builder.c();
    }

    /**
     * Cached like the iva client; only the context from the first call is kept.
     */
    public static p_2 createVpgService(final Context context) {
        if (vpgRetrofit == null) {
            p_2.b builder = new p_2.b();
            builder.b("https://gateway.example/vpg/api/v0/");

            g0.b httpClient = new g0.b();
            httpClient.c(30, TimeUnit.SECONDS);
            httpClient.d(30, TimeUnit.SECONDS);
            httpClient.b(30, TimeUnit.SECONDS);
            httpClient.t = true;

            d0 replaseAuthInterceptor = new PassThroughInterceptor();
            httpClient.d_4.add(replaseAuthInterceptor);

            d0 connectivityInterceptor = new ConnectivityInterceptor(context);
            httpClient.d_4.add(connectivityInterceptor);

            g0 client = new g0(httpClient);
            builder.a(client);
            m.a$f.a factory = m.a$f.a.c();
            r_2.c(factory, "factory == null");
            builder.d.add(factory);
            vpgRetrofit = builder.c();
        }
        return vpgRetrofit;
    }

    public static g0 createAuthorizedClient(final Context context, final String _username) {
        g0.b httpClient = new g0.b();
        try {
            httpClient.c(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.d(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.b(timeoutSeconds, TimeUnit.SECONDS);
            TlsSocketFactory socketFactory = new TlsSocketFactory();
            X509TrustManager trustManager = j.a.h.e.a_5.f(socketFactory);
            // A null trust manager is turned into an exception so the catch below takes the
            // default-socket path.
            if (trustManager == null)
                throw new IllegalStateException("Unable to extract the trust manager on " + j.a.h.e.a_5 + ", sslSocketFactory is " + socketFactory.getClass());
            httpClient.j_3 = socketFactory;
            httpClient.k = j.a.h.e.a_5.a(trustManager);
            httpClient.t = true;
        } catch (Exception ignored) {
            // Fall back to the default socket factory
            httpClient.c(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.d(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.b(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.t = true;
        }

        d0 authIntercepter = new d0() {
            @Override
            public j.f a(d0.a chain) throws IOException {
                final j.c original = ((e$h)chain).f;
                j.c.a requestBuilder = new j.c.a(original);
                // Credentials are computed per request, so config must be set by the time a
                // request runs, not when the client is built.
                requestBuilder.c("Authorization", "Basic " + getSharedConfig().encodeCredentials(context, _username));
                j.c request = requestBuilder.d();
                return ((e$h)chain).b(request, ((e$h)chain).b, ((e$h)chain).c, ((e$h)chain).d);
            }
        };
        httpClient.d_4.add(authIntercepter);

        d0 connectivityInterceptor = new ConnectivityInterceptor(context);
        httpClient.d_4.add(connectivityInterceptor);
        return new g0(httpClient);
    }

}
