// Stand-in for the downloader's interceptor chain (the library is not served): runs the steps of
// a download in order.
package lib.net.loader.download;

import java.util.List;

public class InterceptorChain {

    private final List<Interceptor> interceptors;
    private final DownloadTaskInfo task;
    private final int index;

    public InterceptorChain(List<Interceptor> interceptors, DownloadTaskInfo task, int index) {
        this.interceptors = interceptors;
        this.task = task;
        this.index = index;
    }

    public DownloadTaskInfo getTask() {
        return task;
    }

    public DownloadInfo proceed(DownloadTaskInfo task) {
        if (index >= interceptors.size()) {
            return task.info;
        }
        return interceptors.get(index).intercept(new InterceptorChain(interceptors, task, index + 1));
    }
}
