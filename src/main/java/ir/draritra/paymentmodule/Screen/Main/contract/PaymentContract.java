/*
 * Joins the calls the payment screen makes on its presenter with the REST reply callbacks, so a
 * single object both takes the screen's requests and receives each reply.
 */
package ir.draritra.paymentmodule.Screen.Main.contract;

import android.content.Context;
import android.graphics.Bitmap;

import ir.draritra.paymentmodule.Rest.RestCallbacks.CardListCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.MerchantVerifyCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.RegisterBaleCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SdkConfigCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SimpleCallback;
import ir.draritra.paymentmodule.Screen.base.contract.BaseView;

/**
 * The payment presenter as the payment screen sees it, and as the startup calls report to it.
 */
public interface PaymentContract extends BaseView, SdkConfigCallback, MerchantVerifyCallback, RegisterBaleCallback, CardListCallback, SimpleCallback {
    void initialize();

    void startPayment();

    Bitmap decodeImage(String encodedImage);

    /**
     * BasePresenter answers this: true only for a non-empty stored working key and a stored phone
     * equal to this one, where TextUtils.equals counts two nulls as equal.
     */
    boolean isSessionValid(Context context, String phone);
}
