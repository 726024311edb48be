package download.spi;

import java.util.List;

import lib.net.loader.download.Interceptor;
import lib.net.loader.download.http.HttpConnection;

/**
 * 下载配置
 */
public interface DownloadConfig {

    /**
     * 连接工厂
     *
     * @return HttpConnectionConfig
     */
    HttpConnection.HttpConnectionConfig getConnectionFactory();

    /**
     * 超时
     *
     * @return 超时时间
     */
    long getTimeoutMillis();

    /**
     * 重试最大次数
     *
     * @return int
     */
    int getMaxRetries();

    /**
     * 拦截器
     *
     * @return 拦截器列表
     */
    List<Interceptor> getInterceptors();
}
