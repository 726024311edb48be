/*
 * Verifies a pin charge and routes the PinChargeResult to ChargeVerifyCallback as
 * onChargeVerified, onChargeVerifyRetry with the stored InquiryRequest, or onChargeVerifyFailed
 * with a message from ErrorMessages. The HTTP code is checked before responseCode and
 * isSuccessful, so the body fields only matter when the code is under 300.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChargeVerifyCallbackImpl implements Callback<PinChargeResult> {
	public final RestCallbacks.ChargeVerifyCallback callback;
	/**
	 * Kept so that a "-3" response can hand the same request back through onChargeVerifyRetry.
	 */
	public final InquiryRequest request;

	public ChargeVerifyCallbackImpl(RestCallbacks.ChargeVerifyCallback callback, InquiryRequest request) {
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onFailure(Call<PinChargeResult> call, Throwable t) {
		callback.onChargeVerifyFailed(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void onResponse(Call<PinChargeResult> call, Response<PinChargeResult> response) {
		if (response.code() < 300) {
			// A null responseCode fails with ERRORCODE_200 before any equals call, so the later
			// comparisons never see null.
			if (response.body().responseCode != null) {
				if (response.body().responseCode.equals("0")) {
					// Code "0" alone is not enough: isSuccessful must also be true, or the body is
					// reported as a failure with ERRORCODE_200.
					if (response.body().isSuccessful) {
						callback.onChargeVerified(response.body());
					} else {
						callback.onChargeVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
						  ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.body().responseCode.equals("-3")) {
					// "-3" passes back the request given at construction, so the caller can resend
					// it unchanged.
					callback.onChargeVerifyRetry(request);
				} else {
					callback.onChargeVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
					  ErrorMessages.ErrorCode.ERRORCODE_200));

				}
			} else {
				callback.onChargeVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// Codes of 300 and up use ERRORCODE_500 instead of the ERRORCODE_200 used for failing
			// bodies.
			callback.onChargeVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}

}
