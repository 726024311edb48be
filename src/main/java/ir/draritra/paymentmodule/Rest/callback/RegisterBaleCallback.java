package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;

public interface RegisterBaleCallback {

	void onWorkingKeyReceived(WorkingKeyResponse response);

	void onWorkingKeyFailed();

	void onWorkingKeyError();
}
