/*
 * OkHttp interceptor that refuses a request when the device reports no connected active network.
 * It throws NoConnectivityException before chain.proceed, so nothing is sent.
 */
package ir.draritra.paymentmodule.Rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class ConnectivityInterceptor implements Interceptor {

    public Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conInfo = conMgr.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so a null result and
        // a disconnected network both end in the throw.
        if (!(conInfo != null && conInfo.isConnected()))
            throw new NoConnectivityException();

        Request original = chain.request();
        // Rebuilding gives an identical copy, and no header or URL is altered.
        Request request = original.newBuilder().build();
        return chain.proceed(request);
    }

}
