/*
 * Downloads a whole file over one connection into info.filePath and reports each chunk to the
 * owning FileDownloadTask. It records the total size from Content-Length when that is positive,
 * and on an unsuccessful response it deletes the file and sets error 2001. It copies the body
 * until the stream ends, the worker is interrupted, or addProgress returns false. The connection
 * is disconnected in finally, whether the attempt succeeds or fails.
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
import lib.net.loader.util.StringUtils;

public class ResumableDownloadTask extends DownloadTask {

    public DownloadInfo info;
    public HttpConnection connection;

    public ResumableDownloadTask(DownloadTaskInfo task) {
        info = task.info;
        DownloadConfig config = Services.get(DownloadConfig.class);
        // Each task gets its own connection from the configured factory for the task URL.
        connection = config.getConnectionFactory().create(task.url);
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
        File file = new File(info.filePath);
        try {
            // A file left by an earlier run is started over, since one stream can't resume it; a
            // file that can't be made new fails the task.
            file.delete();
            if (!file.createNewFile()) {
                info.setErrorCode(2001);
                return;
            }
            connection.connect();
            // A length that parses to zero or less leaves the earlier totalBytes in place.
            long total = StringUtils.toLong(connection.getHeader("Content-Length"));
            if (total > 0) {
                info.totalBytes = total;
            }
            if (!((HttpConnectionImpl) connection).response.isSuccessful()) {
                file.delete();
                info.setErrorCode(2001);
                return;
            }
            byte[] buffer = new byte[8092];
            connection.openOutput(file);
            int length = -1;
            do {
                // Checked between reads so that interrupting the worker thread stops the copy.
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
            // Once the stream is fully read, the written file's length becomes the final total,
            // covering responses without a usable Content-Length.
            if (length == -1) {
                info.totalBytes = file.length();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure sets error 2001, and the partially written file is not deleted here.
            info.setErrorCode(2001);
        } finally {
            connection.disconnect();
        }
    }
}
