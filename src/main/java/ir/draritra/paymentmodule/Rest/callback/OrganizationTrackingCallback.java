package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;

public interface OrganizationTrackingCallback {

	void onFailure();

	void onSuccess(OrganizationTrackingResponse response);
}
