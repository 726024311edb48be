/*
 * Verifies a bill payment and routes the PayBillResult to one of three BillCallback outcomes:
 * onBillVerified, onBillVerifyRetry with the stored InquiryRequest, or onBillVerifyFailed with a
 * message from ErrorMessages. The HTTP code is checked first, then responseCode, then
 * isSuccessful. A body therefore counts as verified only when the code is below 300, responseCode
 * is "0" and isSuccessful is true.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BillVerifyCallbackImpl implements Callback<PayBillResult> {
	public final RestCallbacks.BillCallback callback;
	/**
	 * Kept so that a "-3" response can hand the same request back through onBillVerifyRetry.
	 */
	public final InquiryRequest request;

	public BillVerifyCallbackImpl(RestCallbacks.BillCallback callback, InquiryRequest request) {
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onFailure(Call<PayBillResult> call, Throwable t) {
		// Thrown errors, such as lost connectivity, are turned into a message by
		// ErrorMessages.getNetworkErrorMessage.
		callback.onBillVerifyFailed(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void onResponse(Call<PayBillResult> call, Response<PayBillResult> response) {
		if (response.code() < 300) {
			if (response.body().responseCode != null) {
				if (response.body().responseCode.equals("0")) {
					if (response.body().isSuccessful) {
						callback.onBillVerified(response.body());
					} else {
						callback.onBillVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
						  ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.body().responseCode.equals("-3")) {
					// Code "-3" is treated as neither success nor failure, and the caller gets the
					// original request back so it can send it again.
					callback.onBillVerifyRetry(request);
				} else {
					callback.onBillVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
					  ErrorMessages.ErrorCode.ERRORCODE_200));
				}
			} else {
				callback.onBillVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// Codes of 300 and up use ERRORCODE_500, while every failing body under 300 uses
			// ERRORCODE_200.
			callback.onBillVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}
}
