// Stand-in for the downloader's HTTP connection (the library is not served): one GET of a URL,
// its response headers, its body, and a file to write the body to.
package lib.net.loader.download.http;

import java.io.File;
import java.io.IOException;

public interface HttpConnection {

    interface HttpConnectionConfig {
        HttpConnection create(String url);
    }

    void connect() throws IOException;

    String getHeader(String name);

    /** Opens the file for appending; the body is written through the connection's output. */
    void openOutput(File file) throws IOException;

    void disconnect();
}
