package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.cardtocard.TransferStatus;

import m.o_2;

public final class TransferCallbackImpl implements m.e<TransferStatus> {
	public final RestCallbacks.CardToCardTransferCallback callback;

	public TransferCallbackImpl(RestCallbacks.CardToCardTransferCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// "nonet" marks a thrown error. An empty string marks a.c at 300 or above.
		callback.onFailure("nonet");
	}

	@Override
	public void a(o_2<TransferStatus> response) {
		if (response.a.c < 300) {
			// status must equal "Success" exactly. A null statusMessage falls back to a fixed
			// message rather than an empty string.
			if (response.b.status.equals("Success")) {
				callback.onSuccess(response.b);
			} else if (response.b.statusMessage != null) {
				callback.onFailure(response.b.statusMessage);
			} else {
				callback.onFailure("عملیات ناموفق");
			}
		} else {
			callback.onFailure("");
		}
	}
}
