/*
 * Adapts a Retrofit CtcSignResult call to a CardToCardAppBlockCallback. A thrown error reports the
 * literal "nonet", an HTTP code below 300 hands the body to onSuccess unchecked, and any other
 * code reports an empty message.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.transfer.CtcSignResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppBlockCallbackImpl implements Callback<CtcSignResult> {
	public final RestCallbacks.CardToCardAppBlockCallback callback;

	public AppBlockCallbackImpl(RestCallbacks.CardToCardAppBlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<CtcSignResult> call, Throwable t) {
		callback.onFailure("nonet");
	}

	@Override
	public void onResponse(Call<CtcSignResult> call, Response<CtcSignResult> response) {
		if (response.code() < 300) {
			callback.onSuccess(response.body());
		} else {
			callback.onFailure("");
		}
	}
}
