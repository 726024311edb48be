package ir.draritra.paymentmodule.Rest;

import android.text.TextUtils;

import ir.draritra.paymentmodule.Model.response.MessageResponse;

import m.o_2;

public final class GenericCallbackImpl implements m.e<MessageResponse> {
	public final RestCallbacks.GenericCallback callback;

	public GenericCallbackImpl(RestCallbacks.GenericCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// Every failure sends this same fixed message, unless the server supplies a non-empty
		// message with a nonzero errorCode.
		callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
	}

	@Override
	public void a(o_2<MessageResponse> response) {
		if (response.a.c < 300) {
			// A null body is reported as a failure, not passed on.
			if (response.b != null) {
				if (response.b.errorCode == 0) {
					callback.onSuccess(response.b);
				} else {
					callback.onFailure(!TextUtils.isEmpty(response.b.message) ? response.b.message : "درخواست رمز پویا با خطا مواجه شد");
				}
			} else {
				callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
			}
		} else {
			callback.onFailure("درخواست رمز پویا با خطا مواجه شد");
		}
	}
}
