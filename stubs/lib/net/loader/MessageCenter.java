// Stand-in for the downloader's message centre (obfuscated l.i.a.d.q.c, alias download.spi.c; the
// library is not served): the workers' DownloadListener, which passes each progress report on to
// the registered DownloadObservers on the main thread.
package lib.net.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import download.spi.DownloadListener;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskRequest;
import lib.net.loader.download.status.DownloadStatus;

public class MessageCenter implements DownloadListener {

    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();

    public void register(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        observer.setEnable(true);
    }

    public void unRegister(DownloadObserver observer) {
        observers.remove(observer);
        observer.setEnable(false);
    }

    @Override
    public void onProgress(DownloadInfo info) {
        final int percent = info.percent;
        final DownloadStatus status = info.status;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadObserver observer : observers) {
                if (!observer.filter(info)) {
                    continue;
                }
                observer.setDownloadInfo(info);
                observer.onProgress(percent);
                if (status == DownloadStatus.FINISHED) {
                    observer.onSuccess();
                } else if (status == DownloadStatus.FAILED) {
                    observer.onFailed();
                }
            }
        });
    }

    @Override
    public void onMessage(String msg) {
        Log.d("Downloader", msg);
    }

    @Override
    public void onTaskStart(DownloadTaskRequest request) {
        onMessage("start " + request.url + " -> " + request.filePath);
    }

    @Override
    public void onTaskEnd(DownloadTaskRequest request) {
        onMessage("end " + request.url + " -> " + request.filePath);
    }
}
