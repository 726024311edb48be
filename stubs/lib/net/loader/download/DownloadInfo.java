// Stand-in for the downloader's download record (obfuscated l.i.a.d.d; the library is not
// served): where a URL is saved, how far it got, its status and error code. Its id is the target
// path; the parts of a ranged download are kept in getDirectory() until they are merged.
package lib.net.loader.download;

import java.io.File;

import download.worker.FileDownloadTask;
import lib.net.loader.download.status.DownloadStatus;

public class DownloadInfo {

    public static class SpeedRecord {
        public long bytes;
        public long startTime;
    }

    public final String url;
    public final String filePath;
    public File file;
    public FileDownloadTask fileTask;
    public volatile DownloadStatus status = DownloadStatus.STOPPED;
    public long downloadedBytes;
    public long totalBytes;
    public int percent;
    public SpeedRecord speedRecord = new SpeedRecord();
    private volatile int errorCode;

    public DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        this.file = new File(filePath);
    }

    public String getId() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The folder that holds the part files of this download. */
    public File getDirectory() {
        return new File(file.getParentFile(), "." + file.getName() + ".parts");
    }

    /** Forgets what was downloaded: deletes the file and its parts. */
    public void reset() {
        file.delete();
        File[] parts = getDirectory().listFiles();
        if (parts != null) {
            for (File part : parts) {
                part.delete();
            }
        }
        getDirectory().delete();
        totalBytes = 0;
        speedRecord = new SpeedRecord();
    }
}
