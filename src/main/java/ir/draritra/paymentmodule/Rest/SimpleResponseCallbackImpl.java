package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.response.TokenResult;

import m.o_2;

public final class SimpleResponseCallbackImpl implements m.e<TokenResult> {
	public final RestCallbacks.SimpleResponseCallback callback;

	public SimpleResponseCallbackImpl(RestCallbacks.SimpleResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(o_2<TokenResult> response) {
		// Success needs a.c below 300 and responseCode "0". A null code counts as failure.
		if (response.a.c < 300) {
			if (response.b.responseCode != null && response.b.responseCode.equals("0")) {
				callback.onSuccess(response.b);
			} else {
				callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// ERRORCODE_500 is used for a.c at 300 or above. ERRORCODE_200 covers failures below
			// that.
			callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}

	@Override
	public void a(Throwable t) {
		callback.onFailure(ErrorMessages.getNetworkErrorMessage(t));
	}
}
