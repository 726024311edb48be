package ir.draritra.paymentmodule.Rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;

import j.a.e$h;
import j.d0;
import j.f;

import java.io.IOException;

public final class ConnectivityInterceptor implements d0 {

    public Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public f a(d0.a chain) throws IOException {
        // Checked per request, so the result reflects the network at send time. Needs the
        // ACCESS_NETWORK_STATE permission.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conInfo = conMgr.getActiveNetworkInfo();

        // A null active network counts as offline, and the exception is thrown before anything is
        // sent.
        if (!(conInfo != null && conInfo.isConnected()))
            throw new NoConnectivityException();

        j.c original = ((e$h)chain).f;
        j.c request = new j.c.a(original).d();
        return ((e$h)chain).b(request, ((e$h)chain).b, ((e$h)chain).c, ((e$h)chain).d);
    }

}
