package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.TokenResult;

public interface BaseResponseCallback {

	void onSuccess(TokenResult response);

	void onError(String message);
}
