// Stand-in for the downloader's finish step (the library is not served): joins the part files in
// order into the target once they hold the whole length, and settles the status: finished,
// failed (error code set, or the data incomplete), or left pausing for a stop.
package lib.net.loader.download.interceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.Interceptor;
import lib.net.loader.download.InterceptorChain;
import lib.net.loader.download.status.DownloadStatus;

public class FinishInterceptor implements Interceptor {

    @Override
    public DownloadInfo intercept(InterceptorChain chain) {
        DownloadTaskInfo task = chain.getTask();
        DownloadInfo info = task.info;
        synchronized (info) {
            if (info.status == DownloadStatus.PAUSING) {
                return info;
            }
        }
        if (info.getErrorCode() == 0) {
            File dir = info.getDirectory();
            if (task.resumable && info.totalBytes > 0) {
                File[] parts = new File[task.partCount];
                long sum = 0;
                for (int i = 0; i < parts.length; i++) {
                    parts[i] = new File(dir, "DOWNLOAD_PART-" + i);
                    sum += parts[i].length();
                }
                if (sum == info.totalBytes && merge(parts, info.file)) {
                    for (File part : parts) {
                        part.delete();
                    }
                    dir.delete();
                } else {
                    info.setErrorCode(2002);
                }
            } else if (!info.file.isFile() || info.totalBytes > 0 && info.file.length() != info.totalBytes) {
                info.setErrorCode(2002);
            }
        }
        synchronized (info) {
            if (info.getErrorCode() == 0) {
                info.downloadedBytes = info.totalBytes;
                info.percent = 100;
                info.status = DownloadStatus.FINISHED;
            } else {
                info.status = DownloadStatus.FAILED;
            }
        }
        return info;
    }

    private static boolean merge(File[] parts, File target) {
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            for (File part : parts) {
                try (InputStream in = new FileInputStream(part)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
