/*
 * Loads the charge catalog and delivers either the catalogs array or one error string to a
 * GetAvailableChargeItemsCallback. Success needs an HTTP code below 300 and errorCode 0. A body
 * with another errorCode yields its first message, while thrown errors and higher HTTP codes yield
 * fixed messages.
 */
package ir.draritra.paymentmodule.Rest;

import android.text.TextUtils;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Model.response.topup.ChargeCatalogResponse;
import ir.draritra.paymentmodule.SadadPay;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChargeItemsCallbackWrapper implements Callback<ChargeCatalogResponse> {
	public final SadadPay.GetAvailableChargeItemsCallback callback;

	public ChargeItemsCallbackWrapper(SadadPay.GetAvailableChargeItemsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<ChargeCatalogResponse> call, Throwable t) {
		// Both branches send the same fixed message, so connectivity loss, timeouts and every
		// other thrown error look alike to the caller.
		if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
			callback.onGetAvailableChargeItemsCallbackError("ارتباط با سرور برقرار نشد");
		} else {
			callback.onGetAvailableChargeItemsCallbackError("ارتباط با سرور برقرار نشد");
		}
	}

	@Override
	public void onResponse(Call<ChargeCatalogResponse> call, Response<ChargeCatalogResponse> response) {
		if (response.code() < 300) {
			// errorCode is compared as a number here, unlike the string responseCode that the
			// payment callbacks check.
			if (response.body().errorCode == 0) {
				callback.onGetAvailableChargeItemsCallbackSuccess(response.body().catalogs);
			} else {
				// A server error sends the first server message. If that message is missing or empty, a fixed
				// fallback message is used.
				callback.onGetAvailableChargeItemsCallbackError((response.body().messages != null
				  && response.body().messages.length > 0 && !TextUtils.isEmpty(response.body()
				  .messages[0]) ? response.body().messages[0] : "عملیات ناموفق بود"));
			}
		} else {
			// Codes of 300 and up skip the body entirely and use the same fixed fallback as a
			// missing or empty server message.
			callback.onGetAvailableChargeItemsCallbackError("عملیات ناموفق بود");
		}
	}
}
