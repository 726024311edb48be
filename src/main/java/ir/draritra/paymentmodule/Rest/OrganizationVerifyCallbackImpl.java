package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Model.response.organization.OrganizationVerifyResponse;

import m.o_2;

/**
 * Maps verification results to onSuccess, onStart for a pending "-3" code, or onFailure with an
 * error message.
 */
public final class OrganizationVerifyCallbackImpl implements m.e<OrganizationVerifyResponse> {
	public final RestCallbacks.OrganizationVerifyCallback callback;

	public OrganizationVerifyCallbackImpl(RestCallbacks.OrganizationVerifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
	  callback.onFailure(ErrorMessages.getNetworkErrorMessage(t));
	}

	@Override
	public void a(o_2<OrganizationVerifyResponse> response) {
		// Success needs responseCode "0" and successful true. A "0" code with successful false
		// still fails.
		if (response.a.c < 300) {
			if (response.b.responseCode != null) {
				if (response.b.responseCode.equals("0")) {
					if (response.b.successful) {
						callback.onSuccess(response.b);
					} else {
						callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
					}
				} else if (response.b.responseCode.equals("-3")) {
					// A "-3" code calls onStart rather than failing.
					callback.onStart();
				} else {
					callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b,
					  ErrorMessages.ErrorCode.ERRORCODE_200));
				}
			} else {
				callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
			}
		} else {
			// ERRORCODE_500 is used only when a.c is 300 or above. Every failure below that uses
			// ERRORCODE_200.
			callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_500));
		}
	}
}
