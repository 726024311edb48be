// Stand-in for the service registry of the small HTTP downloader whose workers are download/*
// (the library is not served by any registry; the app calls it under the obfuscated l.i.a.a).
// Holds one instance per service type: the message centre (also the download.spi.DownloadListener
// the workers report to) and the DownloadConfig, unless others were put in their place.
package lib.net.loader;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import download.spi.DownloadConfig;
import download.spi.DownloadListener;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.http.HttpConnection;
import lib.net.loader.download.http.HttpConnectionImpl;
import okhttp3.OkHttpClient;

public final class Services {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        MessageCenter center = new MessageCenter();
        SERVICES.put(MessageCenter.class, center);
        SERVICES.put(DownloadListener.class, center);
        SERVICES.put(DownloadConfig.class, new DefaultConfig());
    }

    private Services() {
    }

    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> void put(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** OkHttp connections with a 30 s timeout, 3 retries of the first connection, no extra interceptors. */
    static final class DefaultConfig implements DownloadConfig {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();

        @Override
        public HttpConnection.HttpConnectionConfig getConnectionFactory() {
            return url -> new HttpConnectionImpl(client, url);
        }

        @Override
        public long getTimeoutMillis() {
            return 30_000L;
        }

        @Override
        public int getMaxRetries() {
            return 3;
        }

        @Override
        public List<Interceptor> getInterceptors() {
            return Collections.emptyList();
        }
    }
}
