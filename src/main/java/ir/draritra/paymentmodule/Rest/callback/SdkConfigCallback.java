package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.InitResponse;

public interface SdkConfigCallback {

	void onConfigReceived(InitResponse response);

	void onConfigTimeout();

	void onConfigError();
}
