package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;

public interface ChargeVerifyCallback {

	void onChargeVerified(PinChargeResult response);

	void onChargeVerifyRetry(InquiryRequest request);

	void onChargeVerifyFailed(String message);
}
