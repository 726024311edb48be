// Stand-in for the downloader's app-side listener (obfuscated l.i.a.d.g; the library is not
// served): registered with the MessageCenter, it hears, on the main thread, about the downloads its
// filter accepts: their percent, then success or failure.
package lib.net.loader;

import lib.net.loader.download.DownloadInfo;

public abstract class DownloadObserver {

    private volatile boolean enable;
    private volatile DownloadInfo downloadInfo;

    public boolean filter(DownloadInfo downloadInfo) {
        return true;
    }

    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public boolean isEnable() {
        return enable;
    }

    void setEnable(boolean enable) {
        this.enable = enable;
    }

    void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
