package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.organization.OrganizationTrackingResponse;

import m.o_2;

/**
 * Receives the result of the organization tracking web service.
 */
public final class OrganizationTrackingCallbackImpl implements m.e<OrganizationTrackingResponse> {
	/**
	 * Every outcome other than success calls onStart.
	 */
	public final RestCallbacks.OrganizationTrackingCallback callback;

	public OrganizationTrackingCallbackImpl(RestCallbacks.OrganizationTrackingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(o_2<OrganizationTrackingResponse> response) {
		// Success needs a.c below 300 and responseCode "0". Anything else, including a thrown
		// error, calls onStart.
		if (response.a.c < 300 && response.b.responseCode.equals("0")) {
			callback.onSuccess(response.b);
		} else {
			callback.onStart();
		}
	}

	@Override
	public void a(Throwable t) {
		callback.onStart();
	}
}
