// Stand-in for the downloader's sink step (the library is not served): fetches the body, in
// task.partCount ranged parts (PartDownloadTask) when the server answers Range requests, else in one
// stream (ResumableDownloadTask); waits for all of them; cancel() stops them.
package lib.net.loader.download.interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import download.worker.DownloadTask;
import download.worker.PartDownloadTask;
import download.worker.ResumableDownloadTask;
import lib.net.loader.dispatch.Dispatcher;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.InterceptorChain;

public class SinkInterceptor implements Interceptor {

    private final List<DownloadTask> tasks = new ArrayList<>();
    private boolean cancelled;

    @Override
    public DownloadInfo intercept(InterceptorChain chain) {
        DownloadTaskInfo task = chain.getTask();
        DownloadInfo info = task.info;
        List<Future<?>> running = new ArrayList<>();
        synchronized (this) {
            if (task.resumable && info.totalBytes > 0) {
                for (int i = 0; i < task.partCount; i++) {
                    PartDownloadTask part = new PartDownloadTask(task, i);
                    info.downloadedBytes += part.downloaded; // bytes kept from an earlier run
                    tasks.add(part);
                }
            } else {
                tasks.add(new ResumableDownloadTask(task));
            }
            if (!cancelled) {
                for (DownloadTask t : tasks) {
                    running.add(Dispatcher.DEFAULT.submit(t));
                }
            }
        }
        for (Future<?> future : running) {
            while (true) {
                try {
                    future.get();
                    break;
                } catch (InterruptedException e) {
                    cancel(); // the file task was cancelled: stop the parts, then wait for them
                } catch (ExecutionException e) {
                    info.setErrorCode(2001);
                    break;
                }
            }
        }
        return chain.proceed(task);
    }

    public synchronized void cancel() {
        cancelled = true;
        for (DownloadTask t : tasks) {
            t.cancel();
        }
    }
}
