package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;

import java.net.SocketTimeoutException;

import m.o_2;

public final class MerchantVerifyCallbackImpl implements m.e<MerchantVerifyResponse> {
	public final RestCallbacks.MerchantVerifyCallback callback;

	public MerchantVerifyCallbackImpl(RestCallbacks.MerchantVerifyCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// Connectivity loss and timeouts call onStart. Any other thrown error calls onFinish, the
		// same as a failed response.
		if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
			callback.onStart();
		} else {
			callback.onFinish();
		}
	}

	@Override
	public void a(o_2<MerchantVerifyResponse> response) {
		// Success needs a.c below 300 and errorCode 0.
		if (response.a.c < 300 && response.b.errorCode == 0) {
			callback.onSuccess(response.b);
		} else {
			callback.onFinish();
		}
	}
}
