package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.TokenResult;

public interface ChargeCallback {

	void onChargeTokenReceived(TokenResult response);

	void onChargeRequestError(String message);
}
