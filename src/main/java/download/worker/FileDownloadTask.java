/*
 * Drives the download of one file: the constructor resets the shared DownloadInfo and links it
 * back to this task, and execute passes the task through the configured interceptors followed by
 * prepare, connect, sink and finish stages. The part and whole-file worker tasks report byte
 * counts through addProgress, which updates counters and percent under the info lock and tells
 * them to stop once the download is no longer active. Progress goes to the listener found through
 * Services, and the info state is also handed to the default dispatcher. cancel stops the sink
 * stage and interrupts the worker thread.
 */
package download.worker;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.net.loader.Services;
import lib.net.loader.dispatch.Dispatcher;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.InterceptorChain;
import lib.net.loader.download.interceptor.ConnectInterceptor;
import lib.net.loader.download.interceptor.FinishInterceptor;
import lib.net.loader.download.interceptor.PrepareInterceptor;
import lib.net.loader.download.interceptor.SinkInterceptor;
import download.spi.DownloadConfig;
import download.spi.DownloadListener;
import lib.net.loader.download.status.DownloadStatus;

public class FileDownloadTask extends DownloadTask {

    public final DownloadInfo info;

    /**
     * The DownloadInfo itself serves as the lock, so addProgress, dispatchInfo and the pause
     * settlement in execute all serialize on the same object.
     */
    public final Object lock;

    /**
     * Last percent sent to the listener; addProgress notifies only when the integer percent
     * changes, so there is at most about one callback per percent point.
     */
    public int lastPercent;

    public DownloadTaskInfo task;

    public SinkInterceptor sinkInterceptor;

    public Dispatcher dispatcher;
    public DownloadListener listener;

    public FileDownloadTask(DownloadTaskInfo task) {
        this.task = task;
        info = task.info;
        lock = info;
        // Back-link that the worker tasks use, through info.fileTask, to reach addProgress and
        // cancel.
        info.fileTask = this;
        dispatcher = Dispatcher.DEFAULT;
        listener = Services.get(DownloadListener.class);
        // Each construction clears the error code and counters and marks the info WAIT, even when
        // no reset follows.
        info.setErrorCode(0);
        info.status = DownloadStatus.WAIT;
        info.downloadedBytes = 0;
        info.percent = 0;
        // The && binds before the ||, so a reset happens whenever forceNew is set, or when the
        // task is resumable with a total of 0; a resumable task with 5000 known bytes and no
        // forceNew keeps its stored state.
        if (0 == info.totalBytes && task.resumable || task.forceNew) {
            info.reset();
            info.downloadedBytes = 0;
            info.percent = 0;
            dispatchInfo();
        }
        notifyListener(info);
    }

    @Override
    public void cancel() {
        if (sinkInterceptor != null) {
            sinkInterceptor.cancel();
        }
        // The read loops in the worker tasks check the interrupt flag between reads, so
        // interrupting lets them break out.
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public void execute() {
        // isRunning needs workerThread, which only run sets, so calling execute directly does
        // nothing.
        if (isRunning()) {
            info.status = DownloadStatus.RUNNING;
            notifyListener(info);
            List<Interceptor> interceptors = new ArrayList<>(Services.get(DownloadConfig.class)
                    .getInterceptors());
            // Kept in a field so cancel can stop the sink stage while the chain is running.
            sinkInterceptor = new SinkInterceptor();
            // Configured interceptors come first, then the fixed stages in this order; the chain
            // starts at index 0 with this task.
            interceptors.add(new PrepareInterceptor());
            interceptors.add(new ConnectInterceptor());
            interceptors.add(sinkInterceptor);
            interceptors.add(new FinishInterceptor());
            new InterceptorChain(interceptors, task, 0).proceed(task);
            // A pause requested while the chain ran settles here as PAUSED, under the lock so it
            // cannot interleave with addProgress.
            synchronized (lock) {
                if (info.status == DownloadStatus.PAUSING) {
                    info.status = DownloadStatus.PAUSED;
                }
            }
            // The final state goes to both the dispatcher and the listener, which covers the 100
            // percent that addProgress does not send.
            dispatchInfo();
            notifyListener(info);
        }
    }

    public String getFileName() {
        File file = task.info.file;
        String name = null == file ? "" : file.getName();
        // Falls back to the task name when there is no file or its name is empty.
        return TextUtils.isEmpty(name) ? task.getName() : name;
    }

    public boolean isRunning() {
        return null != workerThread && null != info && (null != info.status &&
                info.status.isActive());
    }

    public void notifyListener(DownloadInfo info) {
        if (null != listener) {
            listener.onProgress(info);
        }
    }

    public boolean addProgress(int downloaded) {
        synchronized (lock) {
            // Returns false once the task stops being active, and the read loops use that to stop
            // reading.
            if (!isRunning()) {
                return false;
            }
            info.downloadedBytes += downloaded;
            info.speedRecord.bytes += downloaded;
            // Speed timing starts at the first counted chunk.
            if (info.speedRecord.startTime == 0) {
                info.speedRecord.startTime = System.nanoTime();
            }
            // Example: 250 of 1000 bytes gives 1.0f * 250 / 1000 * 100 = 25.
            int percent = (int) (1.0f * info.downloadedBytes / info.totalBytes * 100);
            info.percent = percent;
            // 100 percent is left to the notification that execute sends after the chain returns.
            if (percent != lastPercent && percent != 100) {
                lastPercent = percent;
                notifyListener(this.info);
            }
            return true;
        }
    }

    public void dispatchInfo() {
        synchronized (lock) {
            dispatcher.dispatch(info);
        }
    }
}
