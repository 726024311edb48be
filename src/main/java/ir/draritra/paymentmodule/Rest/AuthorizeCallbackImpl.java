/*
 * Turns a TransferInfo response into a CardToCardAuthorizeCallback result. Success requires both
 * an HTTP code below 300 and a body whose status equals "Success".
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthorizeCallbackImpl implements Callback<TransferInfo> {
	public final RestCallbacks.CardToCardAuthorizeCallback callback;

	public AuthorizeCallbackImpl(RestCallbacks.CardToCardAuthorizeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<TransferInfo> call, Throwable t) {
		callback.onFailure("nonet");
	}

	@Override
	public void onResponse(Call<TransferInfo> call, Response<TransferInfo> response) {
		if (response.code() < 300) {
			TransferInfo body = response.body();
			// The constant-first equals keeps a null status from throwing. A null body or any
			// other status falls to onFailure, which sends statusMessage when present and an empty
			// string otherwise.
			if (body != null && "Success".equals(body.status)) {
				callback.onSuccess(body);
			} else {
				callback.onFailure((body != null && body.statusMessage != null ? body.statusMessage : ""));
			}
		} else {
			callback.onFailure("");
		}
	}
}
