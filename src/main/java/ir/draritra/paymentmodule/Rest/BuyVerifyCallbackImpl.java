/*
 * Verifies an organization buy and routes the PaymentResult to OrganizationPaymentCallback as
 * onBuyVerified, onBuyVerifyRetry with the stored InquiryRequest, or onBuyVerifyFailed. Checks run
 * in the order HTTP code, responseCode, isSuccessful. Success needs a code below 300, responseCode
 * "0" and isSuccessful true.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.PaymentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BuyVerifyCallbackImpl implements Callback<PaymentResult> {
	public final RestCallbacks.OrganizationPaymentCallback callback;
	/**
	 * Kept so that a "-3" response can hand the same request back through onBuyVerifyRetry.
	 */
	public final InquiryRequest request;

	public BuyVerifyCallbackImpl(RestCallbacks.OrganizationPaymentCallback callback, InquiryRequest request) {
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onFailure(Call<PaymentResult> call, Throwable t) {
		callback.onBuyVerifyFailed(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void onResponse(Call<PaymentResult> call, Response<PaymentResult> response) {
		if (response.code() < 300) {
			if (response.body().responseCode != null) {
				if (response.body().responseCode.equals("0")) {
					// A "0" code alone is not enough: for example, responseCode "0" with
					// isSuccessful false still fails, with ERRORCODE_200.
					if (response.body().isSuccessful) {
						callback.onBuyVerified(response.body());
					} else {
						callback.onBuyVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
						  ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.body().responseCode.equals("-3")) {
					// "-3" hands back the request given to the constructor, so a retry reuses the
					// same inquiry data.
					callback.onBuyVerifyRetry(request);
				} else {
					callback.onBuyVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(),
					  ErrorMessages.ErrorCode.ERRORCODE_200));
				}
			} else {
				callback.onBuyVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// An HTTP code of 300 or more always uses ERRORCODE_500, whatever the body holds.
			callback.onBuyVerifyFailed(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}
}
