package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.TokenResult;

public interface PaymentCallback {

	void onBuyTokenReceived(TokenResult response);

	void onBuyRequestError(String message);
}
