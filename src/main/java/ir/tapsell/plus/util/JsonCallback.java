package ir.tapsell.plus.util;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import l.h.c.j_2;

import u.f;
import u.g;
import u.k0;
import u.l0;

/**
 * Subclasses must extend this class directly with concrete type arguments, because the constructor
 * reads R and E from the generic superclass. A raw subclass fails with a ClassCastException when
 * it is constructed.
 */
public abstract class JsonCallback<R, E> implements g {
    public Type successType;
    public Type errorType;

    public JsonCallback() {
        // R and E are read from the subclass's type arguments
        successType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        errorType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    @Override
    public final void onFailure(f call, IOException e) {
        onException(call, e);
    }

    @Override
    public void onResponse(f call, k0 response) {
        try {
            l0 body = response.h;
            // A response without a body ends handling silently, and none of the three callbacks
            // runs.
            if (body == null) return;
            if (response.l()) {
                j_2 gson = new j_2();
                R data = gson.c(body.t(), successType);
                onSuccess(call, data);
            } else {
                // Unsuccessful responses below 400 reach no callback.
                if (response.e_3 >= 400) {
                    j_2 gson = new j_2();
                    E error = gson.c(body.t(), errorType);
                    onError(call, error);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            onException(call, t);
        }
    }

    public abstract void onSuccess(f call, R data);

    public abstract void onError(f call, E error);

    public abstract void onException(f call, Throwable t);
}
