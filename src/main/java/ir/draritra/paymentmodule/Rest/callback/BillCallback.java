package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;

public interface BillCallback {

	void onBillVerifyRetry(InquiryRequest request);

	void onBillVerified(PayBillResult response);

	void onBillVerifyFailed(String message);
}
