package ir.draritra.paymentmodule.Screen.base.contract;

import android.os.Bundle;

import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter;

/**
 * What every payment screen asks of its presenter: report how the payment ended.
 */
public interface BaseView {
    void sendResult(PaymentPresenter.PaymentState state, Bundle data);
}
