/*
 * Reports a card-to-card TransferStatus to CardToCardTransferCallback. Success needs an HTTP code
 * below 300 and a status of "Success".
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransferCallbackImpl implements Callback<TransferStatus> {
	public final RestCallbacks.CardToCardTransferCallback callback;

	public TransferCallbackImpl(RestCallbacks.CardToCardTransferCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<TransferStatus> call, Throwable t) {
		// Thrown errors send the literal "nonet", as the other card-to-card callbacks do.
		callback.onFailure("nonet");
	}

	@Override
	public void onResponse(Call<TransferStatus> call, Response<TransferStatus> response) {
		if (response.code() < 300) {
			if ("Success".equals(response.body().status)) {
				callback.onSuccess(response.body());
			} else if (response.body().statusMessage != null) {
				callback.onFailure(response.body().statusMessage);
			} else {
				callback.onFailure("عملیات ناموفق");
			}
		} else {
			callback.onFailure("");
		}
	}
}
