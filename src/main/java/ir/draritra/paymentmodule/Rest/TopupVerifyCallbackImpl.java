/*
 * Verifies a topup purchase and routes the TopupSerialResult to TopupVerifyCallback as
 * onTopupVerified, onTopupVerifyRetry with the stored InquiryRequest, or onTopupVerifyFailed with
 * a message from ErrorMessages. The HTTP code is checked first, then responseCode, then
 * isSuccessful, so the body fields only matter below 300.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TopupVerifyCallbackImpl implements Callback<TopupSerialResult> {
	public final RestCallbacks.TopupVerifyCallback callback;
	/**
	 * Kept so that a "-3" response can hand the same request back through onTopupVerifyRetry.
	 */
	public final InquiryRequest request;

	public TopupVerifyCallbackImpl(RestCallbacks.TopupVerifyCallback callback, InquiryRequest request) {
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onFailure(Call<TopupSerialResult> call, Throwable t) {
		callback.onTopupVerifyFailed(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void onResponse(Call<TopupSerialResult> call, Response<TopupSerialResult> response) {
		if (response.code() < 300) {
			// A null responseCode fails with ERRORCODE_200 before any equals call, so the later
			// comparisons never see null.
			if (response.body().responseCode != null) {
				if (response.body().responseCode.equals("0")) {
					// Code "0" with isSuccessful false is still a failure; both must hold for
					// onTopupVerified.
					if (response.body().isSuccessful) {
						callback.onTopupVerified(response.body());
					} else {
						callback.onTopupVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
						  ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.body().responseCode.equals("-3")) {
					// "-3" hands back the request given at construction, so the caller can send
					// the same inquiry again.
					callback.onTopupVerifyRetry(request);
				} else {
					callback.onTopupVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
					  ErrorMessages.ErrorCode.ERRORCODE_200));
				}
			} else {
				callback.onTopupVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// Codes of 300 and up use ERRORCODE_500.
			callback.onTopupVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}

}
