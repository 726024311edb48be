/*
 * Requests a charge token and reports the TokenResult to ChargeCallback. It calls
 * onChargeTokenReceived when the HTTP code is below 300 and responseCode is "0", and
 * onChargeRequestError with a message from ErrorMessages otherwise.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.response.TokenResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChargeRequestCallbackImpl implements Callback<TokenResult> {
	public final RestCallbacks.ChargeCallback callback;

	public ChargeRequestCallbackImpl(RestCallbacks.ChargeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<TokenResult> call, Response<TokenResult> response) {
		if (response.code() < 300) {
			// A null or non-"0" responseCode uses ERRORCODE_200, while an HTTP code of 300 or more
			// uses ERRORCODE_500.
			if (response.body().responseCode != null && response.body().responseCode.equals("0")) {
				callback.onChargeTokenReceived(response.body());
			} else {
				callback.onChargeRequestError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			callback.onChargeRequestError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages
			  .ErrorCode.ERRORCODE_500));
		}
	}

	@Override
	public void onFailure(Call<TokenResult> call, Throwable t) {
		// Thrown errors take their message from getNetworkErrorMessage.
		callback.onChargeRequestError(ErrorMessages.getNetworkErrorMessage(t));
	}
}
