/*
 * Checks the HTTP code, then responseCode, then isSuccessful, so verification succeeds only with a
 * code below 300, responseCode "0" and isSuccessful true. Unlike the bill and buy verifiers,
 * onRetry takes no arguments and no request is stored, so the caller must keep its own request to
 * resend it.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Maps verification results to onSuccess, onRetry for a pending "-3" code, or onError with an
 * error message.
 */
public final class OrganizationVerifyCallbackImpl implements Callback<OrganizationVerifyResponse> {
	public final RestCallbacks.OrganizationVerifyCallback callback;

	public OrganizationVerifyCallbackImpl(RestCallbacks.OrganizationVerifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<OrganizationVerifyResponse> call, Throwable t) {
	  // Thrown errors take their message from getNetworkErrorMessage.
	  callback.onError(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void onResponse(Call<OrganizationVerifyResponse> call, Response<OrganizationVerifyResponse> response) {
		if (response.code() < 300) {
			if (response.body().responseCode != null) {
				if (response.body().responseCode.equals("0")) {
					// Code "0" with isSuccessful false still fails, with ERRORCODE_200.
					if (response.body().isSuccessful) {
						callback.onSuccess(response.body());
					} else {
						callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.body().responseCode.equals("-3")) {
					// A "-3" code calls onRetry rather than failing.
					callback.onRetry();
				} else {
					callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(),
					  ErrorMessages.ErrorCode.ERRORCODE_200));
				}
			} else {
				// A null responseCode also fails with ERRORCODE_200, since the HTTP call itself
				// returned below 300.
				callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// Codes of 300 and up use ERRORCODE_500.
			callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}
}
