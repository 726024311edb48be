package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.TokenResult;

public interface TopupCallback {

	void onTopupTokenReceived(TokenResult response);

	void onTopupRequestError(String message);
}
