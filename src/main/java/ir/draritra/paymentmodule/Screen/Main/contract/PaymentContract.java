package ir.draritra.paymentmodule.Screen.Main.contract;

import android.content.Context;
import android.graphics.Bitmap;

import ir.draritra.paymentmodule.Rest.callback.CardListCallback;
import ir.draritra.paymentmodule.Rest.callback.MerchantVerifyCallback;
import ir.draritra.paymentmodule.Rest.callback.RegisterBaleCallback;
import ir.draritra.paymentmodule.Rest.callback.SdkConfigCallback;
import ir.draritra.paymentmodule.Rest.callback.SimpleCallback;
import ir.draritra.paymentmodule.Screen.base.contract.BaseView;

/**
 * The payment presenter as the payment screen sees it, and as the startup calls report to it.
 */
public interface PaymentContract extends BaseView, SdkConfigCallback, MerchantVerifyCallback, RegisterBaleCallback, CardListCallback, SimpleCallback {
    void initialize();

    void startPayment();

    Bitmap decodeImage(String encodedImage);

    boolean isSessionValid(Context context, String phone);
}
