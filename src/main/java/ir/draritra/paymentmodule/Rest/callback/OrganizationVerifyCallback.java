package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;

public interface OrganizationVerifyCallback {

	void onRetry();

	void onSuccess(OrganizationVerifyResponse response);

	void onError(String message);
}
