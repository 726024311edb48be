/*
 * A WebViewClient that reports to a PageLoadListener when a page finishes or a resource fails, so
 * callers can hide a loader in either case. It also switches the WebView to no-cache mode when a
 * page starts and for each resource.
 */
package app.ads;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageLoadClient extends WebViewClient {


    public PageLoadListener listener;

    public PageLoadClient(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null)
            listener.onLoaded();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors call the same onLoaded as success, so the listener cannot tell them apart. A null
        // listener is skipped.
        if (listener != null)
            listener.onLoaded();
    }

    public interface PageLoadListener {
        public void onLoaded();
    }
}
