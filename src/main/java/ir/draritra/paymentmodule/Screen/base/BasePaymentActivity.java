package ir.draritra.paymentmodule.Screen.base;

import android.app.Activity;

import ir.draritra.paymentmodule.Screen.base.contract.BaseView;

/**
 * A payment screen and the presenter that drives it.
 */
public abstract class BasePaymentActivity<P extends BaseView> extends Activity {
    public P presenter;
}
