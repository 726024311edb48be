/*
 * Callback interface for download events: text messages, progress carried by DownloadInfo, and the
 * start and end of task requests.
 */
package download.spi;

import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskRequest;

public interface DownloadListener {

    void onMessage(String msg);


    void onProgress(DownloadInfo info);

    void onTaskStart(DownloadTaskRequest request);

    void onTaskEnd(DownloadTaskRequest request);
}
