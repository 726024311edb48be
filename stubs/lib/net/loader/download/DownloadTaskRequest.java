// Stand-in for the downloader's request (obfuscated l.i.a.d.i_2; the library is not served): the
// URL and target path of one download, built and submitted with its Builder (obfuscated i_2.a).
package lib.net.loader.download;

import lib.net.loader.dispatch.Dispatcher;

public class DownloadTaskRequest {

    public final String url;
    public final String filePath;
    public final int partCount;
    public final boolean forceNew;

    DownloadTaskRequest(Builder builder) {
        url = builder.url;
        filePath = builder.filePath;
        partCount = builder.partCount;
        forceNew = builder.forceNew;
    }

    public static class Builder {
        private final String url;
        private final String filePath;
        private int partCount = 3;
        private boolean forceNew;

        public Builder(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        public Builder partCount(int partCount) {
            this.partCount = Math.max(1, partCount);
            return this;
        }

        public Builder forceNew(boolean forceNew) {
            this.forceNew = forceNew;
            return this;
        }

        public DownloadTaskRequest submit() {
            DownloadTaskRequest request = new DownloadTaskRequest(this);
            Dispatcher.DEFAULT.enqueue(request);
            return request;
        }
    }
}
