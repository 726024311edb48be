// Stand-in for the downloader's interceptor (the library is not served): one step of a download;
// it does its part and hands on to the next step through the chain, or returns to stop there.
package lib.net.loader.download;

public interface Interceptor {
    DownloadInfo intercept(InterceptorChain chain);
}
