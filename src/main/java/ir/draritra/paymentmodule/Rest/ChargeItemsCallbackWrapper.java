package ir.draritra.paymentmodule.Rest;

import android.text.TextUtils;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Model.response.topup.ChargeCatalogResponse;
import ir.draritra.paymentmodule.SadadPay;

import java.net.SocketTimeoutException;

import m.o_2;

public final class ChargeItemsCallbackWrapper implements m.e<ChargeCatalogResponse> {
	public final SadadPay.GetAvailableChargeItemsCallback callback;

	public ChargeItemsCallbackWrapper(SadadPay.GetAvailableChargeItemsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void a(Throwable t) {
		// Both branches send the same fixed message, so a connectivity loss looks the same as any
		// other thrown error.
		if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
			callback.onGetAvailableChargeItemsCallbackError("ارتباط با سرور برقرار نشد");
		} else {
			callback.onGetAvailableChargeItemsCallbackError("ارتباط با سرور برقرار نشد");
		}
	}

	@Override
	public void a(o_2<ChargeCatalogResponse> response) {
		if (response.a.c < 300) {
			if (response.b.errorCode == 0) {
				// Only the catalogs field is passed on, not the whole response.
				callback.onGetAvailableChargeItemsCallbackSuccess(response.b.catalogs);
			} else {
				// A server error sends the first server message. If that message is empty, a fixed
				// fallback message is used.
				callback.onGetAvailableChargeItemsCallbackError((!TextUtils.isEmpty(response.b
				  .messages[0]) ? response.b.messages[0] : "عملیات ناموفق بود"));
			}
		} else {
			// This fallback is the same message used for an empty server message.
			callback.onGetAvailableChargeItemsCallbackError("عملیات ناموفق بود");
		}
	}
}
