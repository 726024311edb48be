/*
 * Adds a Sign-Data header, fixed at construction, to each request passing through. header()
 * replaces any existing value, and OkHttp throws on a null value.
 */
package ir.draritra.paymentmodule.Rest;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class SignDataInterceptor implements Interceptor {

    public final String signData;

    public SignDataInterceptor(String signData) {
        this.signData = signData;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        requestBuilder.header("Sign-Data", signData);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
