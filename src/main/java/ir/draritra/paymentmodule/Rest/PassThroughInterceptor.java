package ir.draritra.paymentmodule.Rest;

import j.a.e$h;
import j.d0;
import j.f;

import java.io.IOException;

/**
 * Forwards each request as an unchanged copy and adds nothing.
 */
public final class PassThroughInterceptor implements d0 {

    @Override
    public f a(d0.a chain) throws IOException {
        j.c original = ((e$h)chain).f;
        j.c request = new j.c.a(original).d();
        return ((e$h)chain).b(request, ((e$h)chain).b, ((e$h)chain).c, ((e$h)chain).d);
    }

}
