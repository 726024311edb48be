package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.PaymentResult;

public interface OrganizationPaymentCallback {

	void onBuyVerifyRetry(InquiryRequest request);

	void onBuyVerified(PaymentResult response);

	void onBuyVerifyFailed(String message);
}
