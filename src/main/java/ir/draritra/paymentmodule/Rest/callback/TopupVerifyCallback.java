package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;

public interface TopupVerifyCallback {

	void onTopupVerified(TopupSerialResult response);

	void onTopupVerifyRetry(InquiryRequest request);

	void onTopupVerifyFailed(String message);
}
