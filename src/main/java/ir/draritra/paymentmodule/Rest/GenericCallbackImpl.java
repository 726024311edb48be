/*
 * Sends a MessageResponse outcome to GenericCallback. It calls onSuccess when the HTTP code is
 * below 300, the body is present and errorCode is 0, and onFailure with a message otherwise.
 */
package ir.draritra.paymentmodule.Rest;

import android.text.TextUtils;

import ir.draritra.paymentmodule.Model.response.MessageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GenericCallbackImpl implements Callback<MessageResponse> {
	public final RestCallbacks.GenericCallback callback;

	public GenericCallbackImpl(RestCallbacks.GenericCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<MessageResponse> call, Throwable t) {
		// Thrown errors, and every failure path that has no server message, use the same fixed
		// text.
		callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
	}

	@Override
	public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
		if (response.code() < 300) {
			if (response.body() != null) {
				if (response.body().errorCode == 0) {
					callback.onSuccess(response.body());
				} else {
					// A non-empty message from the server is preferred over the fixed text;
					// TextUtils.isEmpty treats null and "" alike.
					callback.onFailure(!TextUtils.isEmpty(response.body().message) ? response.body().message : "درخواست رمز پویا با خطا مواجه شد");
				}
			} else {
				callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
			}
		} else {
			callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
		}
	}
}
