/*
 * Runs DownloadTaskRequest against an in-process HttpServer on a free local port, which serves 300
 * KiB of seeded random bytes and answers Range requests. download registers an Observer with
 * MessageCenter for one URL and submits the request. It then pumps the main looper until the
 * observer reports success or failure, or until 20 seconds pass. The ranges list records every
 * Range header the server sees. The first test uses it to check that the file came as three 100
 * KiB parts and was rebuilt byte for byte. The second turns ranged answers off, so each part gets
 * a full 200 reply, and expects a failed status, the asserted error code and no target file.
 */
package download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import lib.net.loader.DownloadObserver;
import lib.net.loader.MessageCenter;
import lib.net.loader.Services;
import lib.net.loader.download.DownloadInfo;
import lib.net.loader.download.DownloadTaskRequest;
import lib.net.loader.download.status.DownloadStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloadTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * 300 * 1024 = 307200 bytes, refilled in startServer, so each test serves identical content.
     */
    private final byte[] data = new byte[300 * 1024];
    /**
     * Written by server handler threads and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * Set on the test thread and read on handler threads, so volatile makes the change visible to
     * them.
     */
    private volatile boolean answerRanges = true;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // The fixed seed 7 yields the same bytes on every run, so a content mismatch can be
        // reproduced.
        new Random(7).nextBytes(data);
        // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default; the
        // chosen port is read back in download.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets several part requests be served at once rather than one after another
        // on the dispatcher thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Serves data, answering "Range: bytes=s-e" with 206 unless answerRanges is off. */
    private void serve(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
        // These defaults cover a request without Range and a refused range: the whole array, 0 to
        // 307199, is sent with 200.
        int start = 0, end = data.length - 1, code = 200;
        if (range != null) {
            ranges.add(range);
            if (answerRanges) {
                // Expects both ends, as in "bytes=102400-204799", which gives start 102400 and end
                // 204799 (inclusive).
                String[] se = range.substring("bytes=".length()).split("-");
                start = Integer.parseInt(se[0]);
                end = Integer.parseInt(se[1]);
                code = 206;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
            }
        }
        try (OutputStream out = exchange.getResponseBody()) {
            // The length is the inclusive span, end - start + 1, which is 102400 for each part and
            // 307200 for the whole file.
            exchange.sendResponseHeaders(code, end - start + 1);
            out.write(data, start, end - start + 1);
        } catch (IOException clientClosed) {
            // the length probe and a refused part close the connection before the body is read
        }
    }

    private Observer download(String name) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        Observer observer = new Observer(url);
        Services.get(MessageCenter.class).register(observer);
        new DownloadTaskRequest.Builder(url, new File(tmp.getRoot(), name).getPath()).submit();
        // Polls for at most 20 seconds; idling the main looper runs whatever the download posted
        // there, and the sleep gives the worker and server threads time.
        for (long end = System.currentTimeMillis() + 20_000; !observer.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Unregistering keeps this observer from getting events from a later test's download.
        Services.get(MessageCenter.class).unRegister(observer);
        return observer;
    }

    @Test
    public void downloadsTheFileInRangedPartsAndReportsProgressAndSuccess() throws Exception {
        Observer observer = download("app.apk");

        assertTrue(observer.succeeded);
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "app.apk").toPath()));
        assertEquals(List.of("bytes=0-102399", "bytes=102400-204799", "bytes=204800-307199"),
                ranges.stream().sorted((a, b) -> Integer.compare(start(a), start(b))).toList());
        // Besides the final 100, at least one intermediate percentage must have been reported.
        assertTrue(observer.progress.stream().anyMatch(p -> p > 0 && p < 100));
        assertEquals(100, (int) observer.progress.get(observer.progress.size() - 1));
        assertEquals(DownloadStatus.FINISHED, observer.getDownloadInfo().status);
        assertFalse(observer.getDownloadInfo().getDirectory().exists());
    }

    @Test
    public void aPartAnsweredWithoutPartialContentFailsTheDownload() throws Exception {
        answerRanges = false;

        Observer observer = download("refused.apk");

        assertTrue(observer.failed);
        DownloadInfo info = observer.getDownloadInfo();
        assertEquals(2001, info.getErrorCode());
        assertEquals(DownloadStatus.FAILED, info.status);
        assertFalse(new File(tmp.getRoot(), "refused.apk").exists());
    }

    private static int start(String range) {
        // Takes the digits between "bytes=" and the dash, so "bytes=204800-307199" gives 204800.
        return Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
    }

    /**
     * Collects callbacks for the one URL it was built with; filter drops events from any other
     * download.
     */
    private static class Observer extends DownloadObserver {
        final String url;
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        /**
         * done ends the polling loop in download; volatile because callbacks may arrive on a
         * thread other than the test thread.
         */
        volatile boolean done, succeeded, failed;

        Observer(String url) {
            this.url = url;
        }

        @Override
        public boolean filter(DownloadInfo info) {
            return info.getUrl().equals(url);
        }

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onSuccess() {
            succeeded = done = true;
        }

        @Override
        public void onFailed() {
            failed = done = true;
        }
    }
}
