package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;

import m.o_2;

public final class ChargeVerifyCallbackImpl implements m.e<PinChargeResult> {
	public final RestCallbacks.ChargeVerifyCallback callback;
	/**
	 * Kept so that a "-3" response can hand the same request back through onSend.
	 */
	public final InquiryRequest request;

	public ChargeVerifyCallbackImpl(RestCallbacks.ChargeVerifyCallback callback, InquiryRequest request) {
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void a(Throwable t) {
		callback.onFailure(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void a(o_2<PinChargeResult> response) {
		if (response.a.c < 300) {
			if (response.b.responseCode != null) {
				// Success needs "0" plus successful true. A "0" with successful false, a null
				// code, or any code other than "-3" fails with ERRORCODE_200.
				if (response.b.responseCode.equals("0")) {
					if (response.b.successful) {
						callback.onSuccess(response.b);
					} else {
						callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b,
						  ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.b.responseCode.equals("-3")) {
					callback.onSend(request);
				} else {
					callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b,
					  ErrorMessages.ErrorCode.ERRORCODE_200));

				}
			} else {
				callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// ERRORCODE_500 is used only when a.c is 300 or above.
			callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}

}
