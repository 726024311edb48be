// Stand-in for net.gotev.uploadservice.UploadInfo (Android Upload Service 3.x, not served here):
// the id of an upload and how many of its bytes were sent.
package net.gotev.uploadservice;

public class UploadInfo {

    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;

    UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
