package ir.draritra.paymentmodule.Rest;

import h.a.a.g;
import h.a.a.k_2;
import h.a.a.n_2;

import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

import m.o_2;

public final class BankListCallbackImpl implements m.e<n_2> {
	public final RestCallbacks.CardToCardScreenCallback callback;

	public BankListCallbackImpl(RestCallbacks.CardToCardScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// A thrown error and a.c at 300 or above both call onStart.
		callback.onStart();
	}

	@Override
	public void a(o_2<n_2> response) {
		if (response.a.c < 300) {
			g gson = new g();
			k_2 json = response.b;
			Class<BinSearchResult> resultClass = BinSearchResult.class;
			// Reads the JSON tree into the result type, casting through the wrapper type for primitives
			Object result = json == null ? null : gson.d(new h.a.a.b.a.e(json), BinSearchResult.class);
			Class wrapperClass = h.a.a.b.k_2.a.get(BinSearchResult.class);
			// The cast goes through the looked-up class when k_2.a has an entry for
			// BinSearchResult, and through BinSearchResult itself otherwise.
			callback.onSuccess((BinSearchResult) (wrapperClass != null ? wrapperClass : resultClass).cast(result));
		} else {
			callback.onStart();
		}
	}
}
