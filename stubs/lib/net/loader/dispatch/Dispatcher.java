// Stand-in for the downloader's dispatcher (the library is not served): runs each submitted
// download as a FileDownloadTask on a worker thread, runs its part tasks, keeps the latest info of
// every download by id (so a stopped download resumes), and stops a download on request.
package lib.net.loader.dispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import download.spi.DownloadListener;
import download.worker.FileDownloadTask;
import lib.net.loader.Services;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.DownloadTaskRequest;
import lib.net.loader.download.status.DownloadStatus;

public class Dispatcher {

    public static final Dispatcher DEFAULT = new Dispatcher();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, DownloadInfo> infos = new ConcurrentHashMap<>();

    public void enqueue(DownloadTaskRequest request) {
        DownloadInfo info = infos.get(request.filePath);
        if (info == null || request.forceNew) {
            info = new DownloadInfo(request.url, request.filePath);
        }
        synchronized (info) {
            if (info.status != null && info.status.isActive()) {
                return; // already waiting or running
            }
            infos.put(info.getId(), info);
            FileDownloadTask fileTask = new FileDownloadTask(new DownloadTaskInfo(info, request));
            DownloadListener listener = Services.get(DownloadListener.class);
            executor.execute(() -> {
                listener.onTaskStart(request);
                fileTask.run();
                listener.onTaskEnd(request);
            });
        }
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public void dispatch(DownloadInfo info) {
        infos.put(info.getId(), info);
    }

    public void stop(String id) {
        DownloadInfo info = id == null ? null : infos.get(id);
        if (info == null) {
            return;
        }
        FileDownloadTask fileTask;
        synchronized (info) {
            if (info.status == null || !info.status.isActive()) {
                return;
            }
            if (info.status == DownloadStatus.WAIT) { // not started yet: nothing to cancel
                info.status = DownloadStatus.PAUSED;
                Services.get(DownloadListener.class).onProgress(info);
                return;
            }
            info.status = DownloadStatus.PAUSING;
            fileTask = info.fileTask;
        }
        if (fileTask != null) {
            fileTask.cancel();
        }
    }
}
