// Stand-in for the downloader's OkHttp connection (the library is not served): a GET with the
// request headers set before connect(); the workers read inputStream and write outputStream.
package lib.net.loader.download.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class HttpConnectionImpl implements HttpConnection {

    private final OkHttpClient client;
    private final String url;
    public final Headers.Builder requestHeaders = new Headers.Builder();
    public volatile Call call;
    public Response response;
    public InputStream inputStream;
    public BufferedSink outputStream;

    public HttpConnectionImpl(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void connect() throws IOException {
        call = client.newCall(new Request.Builder().url(url).headers(requestHeaders.build()).build());
        response = call.execute();
        inputStream = response.body().byteStream();
    }

    @Override
    public String getHeader(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public void openOutput(File file) throws IOException {
        outputStream = Okio.buffer(Okio.appendingSink(file));
    }

    @Override
    public void disconnect() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException ignored) {
        }
        if (response != null) {
            response.close();
        }
    }
}
