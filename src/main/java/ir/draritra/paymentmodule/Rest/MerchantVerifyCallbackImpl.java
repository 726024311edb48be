/*
 * Verifies the merchant terminal and reports to MerchantVerifyCallback through one of three
 * outcomes: onMerchantVerified, onMerchantVerifyTimeout or onMerchantVerifyError.
 * RestCalls.verifyMerchant creates a new instance for each request.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MerchantVerifyCallbackImpl implements Callback<MerchantVerifyResponse> {
	public final RestCallbacks.MerchantVerifyCallback callback;

	public MerchantVerifyCallbackImpl(RestCallbacks.MerchantVerifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<MerchantVerifyResponse> call, Throwable t) {
		// Connectivity loss and timeouts call onMerchantVerifyTimeout. Any other thrown error calls onMerchantVerifyError, the
		// same as a failed response.
		if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
			callback.onMerchantVerifyTimeout();
		} else {
			callback.onMerchantVerifyError();
		}
	}

	@Override
	public void onResponse(Call<MerchantVerifyResponse> call, Response<MerchantVerifyResponse> response) {
		// Both conditions must hold. A body with a non-zero errorCode is reported as an error with
		// no message, the same as an HTTP code of 300 or more.
		if (response.code() < 300 && response.body().errorCode == 0) {
			callback.onMerchantVerified(response.body());
		} else {
			callback.onMerchantVerifyError();
		}
	}
}
