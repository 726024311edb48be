/*
 * Base for download work on a thread: run records the executing thread while execute runs, so
 * subclasses can interrupt or check it.
 */
package download.worker;

public abstract class DownloadTask implements Runnable {

    public Thread workerThread;

    @Override
    public final void run() {
        workerThread = Thread.currentThread();
        execute();
        workerThread = null;
    }

    public abstract void execute();

    /**
     * 取消
     */
    public abstract void cancel();
}
