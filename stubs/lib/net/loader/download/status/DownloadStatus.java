// Stand-in for the downloader's status enum (obfuscated l.i.a.d.d.a; the library is not served).
// The order is the one the app's UpdateDialog switches on by ordinal.
package lib.net.loader.download.status;

public enum DownloadStatus {
    STOPPED, WAIT, RUNNING, PAUSING, PAUSED, FAILED, FINISHED;

    /** Waiting or running: the download still goes on. */
    public boolean isActive() {
        return this == WAIT || this == RUNNING;
    }
}
