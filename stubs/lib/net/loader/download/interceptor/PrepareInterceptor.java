// Stand-in for the downloader's prepare step (the library is not served): makes the target's
// folder and clears an old target file.
package lib.net.loader.download.interceptor;

import java.io.File;

import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.InterceptorChain;
import lib.net.loader.download.status.DownloadStatus;

public class PrepareInterceptor implements Interceptor {

    @Override
    public DownloadInfo intercept(InterceptorChain chain) {
        DownloadTaskInfo task = chain.getTask();
        DownloadInfo info = task.info;
        info.file = new File(info.filePath);
        File dir = info.file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        if (info.file.exists() && !info.file.delete()) {
            info.setErrorCode(1002);
            info.status = DownloadStatus.FAILED;
            return info;
        }
        return chain.proceed(task);
    }
}
