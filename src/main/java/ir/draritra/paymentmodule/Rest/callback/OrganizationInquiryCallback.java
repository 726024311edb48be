package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;

public interface OrganizationInquiryCallback {

	void onRetry();

	void onSuccess(OrganizationInquiryResponse response);

	void onFailure();
}
