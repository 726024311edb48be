package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.cardtocard.TransferInfo;

import m.o_2;

public final class AuthorizeCallbackImpl implements m.e<TransferInfo> {
	public final RestCallbacks.CardToCardAuthorizeCallback callback;

	public AuthorizeCallbackImpl(RestCallbacks.CardToCardAuthorizeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// "nonet" marks a thrown error. An empty string marks a.c at 300 or above.
		callback.onFailure("nonet");
	}

	@Override
	public void a(o_2<TransferInfo> response) {
		if (response.a.c < 300) {
			// status must equal "Success" exactly, with matching case. Otherwise the statusMessage
			// is sent, or an empty string if it is null.
			if (response.b.status.equals("Success")) {
				callback.onSuccess(response.b);
			} else {
				callback.onFailure((response.b.statusMessage != null ? response.b.statusMessage : ""));
			}
		} else {
			callback.onFailure("");
		}
	}
}
