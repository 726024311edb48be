// Stand-in for net.gotev.uploadservice.MultipartUploadRequest (Android Upload Service 3.x, not
// served here): sends files and parameters as one multipart/form-data POST through OkHttp, on a
// background thread, retrying on I/O errors up to the set number of times. Any HTTP answer goes to
// onCompleted (the caller checks the status code); a failure after the retries goes to onError.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartUploadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String serverUrl;
    private final String uploadId = UUID.randomUUID().toString();
    private final List<String[]> files = new ArrayList<>();
    private final List<String[]> parameters = new ArrayList<>();
    private final Request.Builder request = new Request.Builder();
    private boolean utf8Charset;
    private int maxRetries;
    private UploadStatusDelegate delegate;

    public MultipartUploadRequest(Context context, String serverUrl) {
        this.context = context;
        this.serverUrl = serverUrl;
        request.url(serverUrl);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName, String fileName)
            throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        files.add(new String[]{path, parameterName, fileName});
        return this;
    }

    public MultipartUploadRequest addParameter(String paramName, String paramValue) {
        parameters.add(new String[]{paramName, paramValue});
        return this;
    }

    public MultipartUploadRequest addHeader(String headerName, String headerValue) {
        request.addHeader(headerName, headerValue);
        return this;
    }

    public MultipartUploadRequest setUtf8Charset() {
        utf8Charset = true;
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public String startUpload() {
        Charset charset = utf8Charset ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : parameters) {
            body.addFormDataPart(p[0], null, RequestBody.create(p[1] == null ? new byte[0] : p[1].getBytes(charset), null));
        }
        for (String[] f : files) {
            String type = URLConnection.guessContentTypeFromName(f[2]);
            body.addFormDataPart(f[1], f[2], RequestBody.create(new File(f[0]),
                    MediaType.parse(type != null ? type : "application/octet-stream")));
        }
        Request post = request.post(body.build()).build();
        // Runs the upload on a plain new thread, unlike the library, which hands it to its
        // UploadService; the id is returned before sending starts.
        new Thread(() -> run(post), "upload-" + uploadId).start();
        return uploadId;
    }

    private void run(Request post) {
        long total = 0;
        try {
            total = post.body().contentLength();
        } catch (IOException ignored) {
        }
        IOException error = null;
        // Retries right after each I/O error, with no wait, unlike the library, which backs off
        // between attempts.
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try (Response response = CLIENT.newCall(post).execute()) {
                ServerResponse serverResponse = new ServerResponse(response.code(), response.body().bytes());
                UploadInfo info = new UploadInfo(uploadId, total, total);
                // This stub never calls onProgress or onCancelled, unlike the library, which
                // reports progress and cancelling.
                post(() -> delegate.onCompleted(context, info, serverResponse));
                return;
            } catch (IOException e) {
                error = e;
            }
        }
        UploadInfo info = new UploadInfo(uploadId, 0, total);
        IOException failure = error;
        post(() -> delegate.onError(context, info, null, failure));
    }

    private void post(Runnable callback) {
        if (delegate != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
