/*
 * Turns OkHttp results into typed outcomes. A successful body is parsed with Gson into R for
 * onSuccess, and a body with code 400 or above is parsed into E for onError. Transport failures,
 * other codes and parse errors go to onException. R and E come from the concrete subclass's
 * generic superclass, so the callback must be created as a subclass that fixes both type
 * arguments.
 */
package ir.tapsell.plus.util;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<R, E> implements Callback {
    public Type successType;
    public Type errorType;

    public JsonCallback() {
        // R and E are read from the subclass's type arguments
        successType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        errorType = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        onException(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            // A null body produces no callback at all, so the caller hears nothing for that
            // response.
            if (body == null) return;
            if (response.isSuccessful()) {
                Gson gson = new Gson();
                // body.string() reads the whole body; a parse failure lands in the catch below.
                R data = gson.fromJson(body.string(), successType);
                onSuccess(call, data);
            } else {
                // Unsuccessful responses below 400 are reported through onException.
                if (response.code() >= 400) {
                    Gson gson = new Gson();
                    E error = gson.fromJson(body.string(), errorType);
                    onError(call, error);
                } else {
                    body.close();
                    onException(call, new IOException("Unexpected response code " + response.code()));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Catches everything, including exceptions thrown by the subclass's own onSuccess or
            // onError, which are then also passed to onException.
            onException(call, t);
        }
    }

    public abstract void onSuccess(Call call, R data);

    public abstract void onError(Call call, E error);

    public abstract void onException(Call call, Throwable t);
}
