/*
 * Downloads one byte range of a file into its own part file and adds each chunk's size to the
 * owning FileDownloadTask. The constructor opens a connection for the task URL and finds or
 * creates the part file in the info directory, taking an existing file's length as the bytes
 * already fetched. execute derives the range from the part index, part count and total size, then
 * requests it with a Range header. It copies the body until the stream ends, the worker is
 * interrupted, or the file task stops running.
 */
package download.worker;

import java.io.File;
import java.io.IOException;

import lib.net.loader.Services;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskInfo;
import lib.net.loader.download.http.HttpConnection;
import lib.net.loader.download.http.HttpConnectionImpl;
import download.spi.DownloadConfig;

public class PartDownloadTask extends DownloadTask {

    public int partIndex;

    public File partFile;

    public long downloaded;
    public DownloadTaskInfo task;
    public DownloadInfo info;
    public HttpConnection connection;

    public PartDownloadTask(DownloadTaskInfo task, int partIndex) {
        this.task = task;
        info = task.info;
        DownloadConfig config = Services.get(DownloadConfig.class);
        connection = config.getConnectionFactory()
                .create(task.url);
        this.partIndex = partIndex;

        File dir = info.getDirectory();
        // Part files are named by index in the info directory, so a later run with the same index
        // finds the same file.
        String name = "DOWNLOAD_PART-" + this.partIndex;
        partFile = new File(dir, name);
        if (partFile.exists()) {
            // An existing part's length is the resume offset that execute adds to the range start.
            downloaded = partFile.length();
        } else {
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                partFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloaded = 0;
        }

    }

    @Override
    public void cancel() {
        HttpConnectionImpl impl = (HttpConnectionImpl) connection;
        // 请求尚未取消时才取消
        if (impl.call == null || !impl.call.isCanceled()) {
            if (impl.call != null) {
                impl.call.cancel();
            }
        }
    }

    @Override
    public void execute() {
        FileDownloadTask fTask = info.fileTask;
        // 多线程断点续传
        long totalParts = task.partCount;  // 下载任务分成的分片总数
        long totalBytes = task.info.totalBytes; // 下载任务的总字节数
        // Example: 1000 bytes in 3 parts, index 1, nothing downloaded: start = 1000/3 = 333 and
        // end = 2000/3 - 1 = 665; the last part, index 2, gets 666 to 999, so integer rounding
        // never drops trailing bytes.
        long start = partIndex * totalBytes / totalParts + downloaded;    // 分片开始点
        long next = partIndex + 1;
        long end = (totalParts == next) ? totalBytes - 1 : (next * totalBytes / totalParts - 1); // 分片结束点
        // A part whose file already holds its full range has start one past end and needs no
        // request.
        if (start == end + 1) {
            return;
        }
        String value = "bytes=" + start + "-" + end;
        ((HttpConnectionImpl) connection).requestHeaders.add("Range", value);
        try {
            connection.connect();
            // Anything but 206 Partial Content means the body is not the requested range, so the
            // whole file task is canceled instead of writing those bytes.
            if (((HttpConnectionImpl) connection).response.code() != 206) {
                info.setErrorCode(2001);
                fTask.cancel();
                return;
            }

            connection.openOutput(partFile);
            byte[] buffer = new byte[8092];
            int length = -1;

            do {
                // Checked between reads so that interrupting this worker stops the copy.
                if (workerThread != null && workerThread.isInterrupted()) {
                    break;
                }

                HttpConnectionImpl impl = (HttpConnectionImpl) connection;
                length = impl.inputStream.read(buffer);
                if (length != -1) {
                    impl.outputStream.write(buffer, 0, length);
                }
            } while (length != -1 && fTask.addProgress(length));
            ((HttpConnectionImpl) connection).outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures set the error code, and finally closes the connection either way.
            info.setErrorCode(2001);
        } finally {
            connection.disconnect();
        }
    }
}
