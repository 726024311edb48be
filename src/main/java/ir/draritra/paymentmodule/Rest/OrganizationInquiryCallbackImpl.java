package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.organization.OrganizationInquiryResponse;

import m.o_2;

/**
 * Receives the result of the organization inquiry web service.
 */
public final class OrganizationInquiryCallbackImpl implements m.e<OrganizationInquiryResponse> {
	public final RestCallbacks.OrganizationInquiryCallback callback;

	public OrganizationInquiryCallbackImpl(RestCallbacks.OrganizationInquiryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(o_2<OrganizationInquiryResponse> response) {
		// When a.c is below 300, responseCode "-3" calls onFinish. Every other non-success
		// outcome, including a thrown error, calls onStart.
		if (response.a.c < 300 && response.b.responseCode.equals("0")) {
			callback.onSuccess(response.b);
		} else {
			if (response.a.c < 300 && response.b.responseCode.equals("-3")) {
				callback.onFinish();
			} else {
				callback.onStart();
			}
		}
	}

	@Override
	public void a(Throwable t) {
		callback.onStart();
	}
}
