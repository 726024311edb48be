package net.gotev.uploadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipartUploadRequestTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The profile photo upload as ProfileFragment.uploadImage builds it. */
    @Test
    public void postsThePhotoAndUserIdAsMultipartAndHandsTheAnswerToOnCompleted() throws Exception {
        AtomicReference<String> contentType = new AtomicReference<>(), auth = new AtomicReference<>(), body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/profile/image", exchange -> {
            contentType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            auth.set(exchange.getRequestHeaders().getFirst("Authorization"));
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            byte[] answer = "{\"data\":{\"user\":{}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        AtomicReference<ServerResponse> completed = new AtomicReference<>();
        try {
            new MultipartUploadRequest(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/profile/image")
                    .addFileToUpload(photo.getAbsolutePath(), "image", photo.getName())
                    .addParameter("user_id", "42")
                    .addHeader("Content-Type", "multipart/form-data")
                    .addHeader("Authorization", "Bearer tok")
                    .setUtf8Charset().setMaxRetries(5).setDelegate(new UploadStatusDelegate() {
                        public void onProgress(Context c, UploadInfo i) { }
                        public void onError(Context c, UploadInfo i, ServerResponse r, Exception e) { }
                        public void onCompleted(Context c, UploadInfo i, ServerResponse r) { completed.set(r); }
                        public void onCancelled(Context c, UploadInfo i) { }
                    }).startUpload();
            for (long end = System.currentTimeMillis() + 10_000; completed.get() == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }

        assertEquals(200, completed.get().getHttpCode());
        assertEquals("{\"data\":{\"user\":{}}}", completed.get().getBodyAsString());
        assertEquals("Bearer tok", auth.get());
        assertTrue(contentType.get(), contentType.get().startsWith("multipart/form-data; boundary="));
        String boundary = contentType.get().substring(contentType.get().indexOf('=') + 1);
        String b = body.get();
        assertTrue(b.startsWith("--" + boundary + "\r\n"));
        assertTrue(b.contains("Content-Disposition: form-data; name=\"user_id\"\r\nContent-Length: 2\r\n\r\n42\r\n"));
        assertTrue(b.contains("Content-Disposition: form-data; name=\"image\"; filename=\"photo.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\nContent-Length: 5\r\n\r\n\u00FF\u00D8\u0001\u0002\u0003\r\n--" + boundary + "--"));
    }
}
