package ir.draritra.paymentmodule.Rest;

import j.a.e$h;
import j.d0;
import j.f;

import java.io.IOException;

/**
 * Adds a Sign-Data header carrying the fixed signData to every request; a different value needs a
 * different interceptor.
 */
public final class SignDataInterceptor implements d0 {

    public final String signData;

    public SignDataInterceptor(String signData) {
        this.signData = signData;
    }

    @Override
    public f a(d0.a chain) throws IOException {
        j.c original = ((e$h)chain).f;
        j.c.a requestBuilder = new j.c.a(original);
        requestBuilder.c("Sign-Data", signData);
        j.c request = requestBuilder.d();
        return ((e$h)chain).b(request, ((e$h)chain).b, ((e$h)chain).c, ((e$h)chain).d);
    }
}
