// Stand-in for the downloader's connect step (the library is not served): asks the server for the
// file once (retrying up to the configured count) to learn its length and whether it answers Range
// requests; a changed length drops the parts kept from an earlier run.
package lib.net.loader.download.interceptor;

import java.io.IOException;

import download.spi.DownloadConfig;
import lib.net.loader.Services;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.InterceptorChain;
import lib.net.loader.download.http.HttpConnection;
import lib.net.loader.download.http.HttpConnectionImpl;
import lib.net.loader.download.status.DownloadStatus;
import lib.net.loader.util.StringUtils;

public class ConnectInterceptor implements Interceptor {

    @Override
    public DownloadInfo intercept(InterceptorChain chain) {
        DownloadTaskInfo task = chain.getTask();
        DownloadInfo info = task.info;
        DownloadConfig config = Services.get(DownloadConfig.class);
        boolean connected = false;
        for (int attempt = 0; attempt <= config.getMaxRetries() && !connected; attempt++) {
            HttpConnection connection = config.getConnectionFactory().create(task.url);
            try {
                connection.connect();
                if (!((HttpConnectionImpl) connection).response.isSuccessful()) {
                    break;
                }
                long total = StringUtils.toLong(connection.getHeader("Content-Length"));
                if (info.totalBytes > 0 && total != info.totalBytes) {
                    info.reset();
                }
                info.totalBytes = Math.max(total, 0);
                task.resumable = total > 0 && "bytes".equalsIgnoreCase(connection.getHeader("Accept-Ranges"));
                connected = true;
            } catch (IOException e) {
                if (info.status != DownloadStatus.RUNNING) {
                    break;
                }
            } finally {
                connection.disconnect();
            }
        }
        if (connected) {
            return chain.proceed(task);
        }
        synchronized (info) {
            if (info.status == DownloadStatus.RUNNING) {
                info.setErrorCode(1001);
                info.status = DownloadStatus.FAILED;
            }
        }
        return info;
    }
}
