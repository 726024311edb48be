/*
 * Retrofit callback for a service's sub-items. On a usable reply it gives ServicesFragment's
 * static sub-item list a new BimehRVAdapter over the received items, built with the services
 * adapter's context. When the call itself fails, it shows a short error toast in that same
 * context.
 */
package app.core.base.network.callback;

import android.widget.Toast;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.services.BimehRVAdapter;
import com.cyvotix.esteghlal.adapter.services.ServicesRVAdapter;
import com.cyvotix.esteghlal.fragment.services.ServicesFragment;
import com.cyvotix.esteghlal.model.ServiceSubItemes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills ServicesFragment's sub-item list with the items of the service the adapter asked for. */
public class ServiceCallback implements Callback<ServiceSubItemes> {
    private final ServicesRVAdapter adapter;

    public ServiceCallback(ServicesRVAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<ServiceSubItemes> call, Response<ServiceSubItemes> response) {
        // Each link is checked because any can be missing. A non-2xx reply, an empty body, absent
        // data or a list not yet created leaves the screen unchanged and shows no message.
        if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                && ServicesFragment.rv_bimeh_items != null) {
            ServicesFragment.rv_bimeh_items.setAdapter(new BimehRVAdapter(response.body().getData().getItems(), adapter.context));
        }
    }

    @Override
    public void onFailure(Call<ServiceSubItemes> call, Throwable t) {
        Toast.makeText(adapter.context, R.string.response_erro_message, Toast.LENGTH_SHORT).show();
    }
}
