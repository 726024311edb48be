package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.cardtocard.CtcSignResult;

import m.o_2;

public final class AppBlockCallbackImpl implements m.e<CtcSignResult> {
	public final RestCallbacks.CardToCardAppBlockCallback callback;

	public AppBlockCallbackImpl(RestCallbacks.CardToCardAppBlockCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// "nonet" marks a thrown error. A.c at 300 or above sends an empty string, so the two
		// cases can be told apart.
		callback.onFailure("nonet");
	}

	@Override
	public void a(o_2<CtcSignResult> response) {
		if (response.a.c < 300) {
			// Any a.c below 300 counts as success, whatever the body holds.
			callback.onSuccess(response.b);
		} else {
			callback.onFailure("");
		}
	}
}
