// Stand-in for the downloader's running-task record (the library is not served): one run of a
// DownloadInfo. resumable says the server answers Range requests (assumed until the connect step
// finds out), partCount how many ranged parts to fetch at once.
package lib.net.loader.download;

import android.net.Uri;

public class DownloadTaskInfo {

    public final DownloadInfo info;
    public final String url;
    public final int partCount;
    public final boolean forceNew;
    public boolean resumable = true;

    public DownloadTaskInfo(DownloadInfo info, DownloadTaskRequest request) {
        this.info = info;
        this.url = request.url;
        this.partCount = request.partCount;
        this.forceNew = request.forceNew;
    }

    public String getName() {
        String name = Uri.parse(url).getLastPathSegment();
        return name != null ? name : url;
    }
}
