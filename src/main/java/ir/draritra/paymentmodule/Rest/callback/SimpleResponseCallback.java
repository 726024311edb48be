package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.TokenResult;

public interface SimpleResponseCallback {

	void onBillTokenReceived(TokenResult response);

	void onBillRequestError(String message);
}
