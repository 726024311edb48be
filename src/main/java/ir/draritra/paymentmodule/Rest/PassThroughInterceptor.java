/*
 * Forwards each request unchanged, because the rebuilt request copies every header, the URL and
 * the body. Installing it changes no traffic.
 */
package ir.draritra.paymentmodule.Rest;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = original.newBuilder().build();
        return chain.proceed(request);
    }

}
