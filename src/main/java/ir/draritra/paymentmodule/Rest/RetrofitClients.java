/*
 * Builds the Retrofit instances and clients the module uses and holds their shared static state.
 * createIvaService and createVpgService build once and cache in static fields.
 * createIvaServiceWithAuth and createC2cService build anew on each call, each carrying the
 * username or sign data passed in. Every client ends its interceptor chain with
 * ConnectivityInterceptor and converts with Gson. The authorized client computes a Basic
 * Authorization header through the ResultListener stored by setConfig, so that listener must be
 * set before such a request is sent.
 */
package ir.draritra.paymentmodule.Rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import ir.draritra.paymentmodule.session.ResultListener;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClients {

    /**
     * The auth interceptor reads this at request time, not at build time, so replacing it also
     * affects clients already built.
     */
    public static ResultListener config;
    public static Retrofit sharedRetrofit;
    /**
     * Filled on the first createVpgService call and returned afterwards, whatever Context a later
     * call passes.
     */
    public static Retrofit vpgRetrofit;
    /**
     * Filled on the first createIvaService call and returned afterwards, whatever Context a later
     * call passes.
     */
    public static Retrofit ivaRetrofit;
    /**
     * Used only by createAuthorizedClient, while the other builders hardcode 30 seconds. A change
     * affects only clients built afterwards.
     */
    public static int timeoutSeconds = 30;

    public static void setConfig(ResultListener config) {
        RetrofitClients.config = config;
    }

    public static ResultListener getConfig() {
        return config;
    }

    /**
     * Returns the same field as getConfig, and the auth interceptor reads it through this method.
     */
    public static ResultListener getSharedConfig() {
        return config;
    }

    public static Retrofit createIvaService(final Context context) {
        // The base URL property is read only on this first build, so a later change to
        // paymentmodule.iva.url does not reach the cached instance.
        if (ivaRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getIvaBaseUrl());
            // Callbacks of enqueued calls are posted to the main thread's Looper.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);
            httpClient.writeTimeout(30, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);

            Interceptor connectivityInterceptor = new ConnectivityInterceptor(context);
            httpClient.addInterceptor(connectivityInterceptor);
            OkHttpClient client = httpClient.build();
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());
            ivaRetrofit = builder.build();
        }
        return ivaRetrofit;
    }

    /**
     * Not cached, so each call builds a new Retrofit and authorized client on the same Iva base
     * URL.
     */
    public static Retrofit createIvaServiceWithAuth(final Context context, String username) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(getIvaBaseUrl());
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        OkHttpClient client = createAuthorizedClient(context, username);
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    /**
     * An override must end in a slash, because Retrofit rejects a base URL whose path does not.
     * Relative endpoint paths are then appended after it.
     */
    public static String getIvaBaseUrl() {
        return System.getProperty("paymentmodule.iva.url", "https://api.example/api/0/");
    }

    public static Retrofit createC2cService(final Context context, String signData) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("paymentmodule.c2c.url", "https://transfer.example:8443/api/"));
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.readTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(30, TimeUnit.SECONDS);
        httpClient.retryOnConnectionFailure(true);

        // OkHttp runs application interceptors in the order they are added, so Sign-Data is set
        // first and the connectivity check runs just before sending.
        Interceptor signDataInterceptor = new SignDataInterceptor(signData);
        httpClient.addInterceptor(signDataInterceptor);

        Interceptor connectivityInterceptor = new ConnectivityInterceptor(context);
        httpClient.addInterceptor(connectivityInterceptor);

        OkHttpClient client = httpClient.build();
        builder.client(client);

        // Gson instance for the response converter
        builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()));
        // The converter added above also serializes request bodies. disableHtmlEscaping keeps
        // characters such as < and = literal there instead of writing unicode escapes.
        return builder.build();
    }

    public static Retrofit createVpgService(final Context context) {
        // Cached like ivaRetrofit but with no callbackExecutor set, so Retrofit's platform default
        // delivers the callbacks.
        if (vpgRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(System.getProperty("paymentmodule.vpg.url", "https://gateway.example/vpg/api/v0/"));

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);
            httpClient.writeTimeout(30, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);

            // PassThroughInterceptor forwards requests unchanged, so this client acts as if only
            // ConnectivityInterceptor were installed.
            Interceptor replaseAuthInterceptor = new PassThroughInterceptor();
            httpClient.addInterceptor(replaseAuthInterceptor);

            Interceptor connectivityInterceptor = new ConnectivityInterceptor(context);
            httpClient.addInterceptor(connectivityInterceptor);

            OkHttpClient client = httpClient.build();
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());
            vpgRetrofit = builder.build();
        }
        return vpgRetrofit;
    }

    /**
     * Builds an OkHttpClient that limits TLS to 1.1 and 1.2 through TlsSocketFactory when setup
     * succeeds. It also adds a per-request Basic Authorization header for the captured username.
     */
    public static OkHttpClient createAuthorizedClient(final Context context, final String _username) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        try {
            httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            TlsSocketFactory socketFactory = new TlsSocketFactory();
            // A null KeyStore makes the factory use the platform's default trust store. The first
            // manager is cast to X509TrustManager, which OkHttp needs alongside a custom socket
            // factory.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // A null manager, a failed cast or a failed TLS context all land in the catch, which
            // keeps OkHttp's default socket factory with the same timeouts.
            if (trustManager == null)
                throw new IllegalStateException("Unable to extract the trust manager, sslSocketFactory is " + socketFactory.getClass());
            httpClient.sslSocketFactory(socketFactory, trustManager);
            httpClient.retryOnConnectionFailure(true);
        } catch (Exception ignored) {
            // Fall back to the default socket factory
            httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);
        }

        Interceptor authIntercepter = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                // Evaluated on every request through getSharedConfig, so a null config fails when
                // the request is sent, not when the client is built. header() replaces any
                // Authorization value already present.
                requestBuilder.header("Authorization", "Basic " + getSharedConfig().encodeCredentials(context, _username));
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        httpClient.addInterceptor(authIntercepter);

        Interceptor connectivityInterceptor = new ConnectivityInterceptor(context);
        // Added after the auth interceptor, so credentials are encoded even for a request that the
        // connectivity check then rejects.
        httpClient.addInterceptor(connectivityInterceptor);
        return httpClient.build();
    }

}
