package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;

public interface MerchantVerifyCallback {

	void onMerchantVerified(MerchantVerifyResponse response);

	void onMerchantVerifyTimeout();

	void onMerchantVerifyError();
}
