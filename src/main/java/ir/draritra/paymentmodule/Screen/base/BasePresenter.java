package ir.draritra.paymentmodule.Screen.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter;
import ir.draritra.paymentmodule.Screen.base.contract.BaseView;

/**
 * Holds the screen a presenter drives and hands the outcome back to the app that started it.
 */
public abstract class BasePresenter<V> implements BaseView {
    public static final String EXTRA_STATE = "state";

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Sets the screen's activity result: RESULT_OK for SUCCESS, RESULT_CANCELED otherwise, with the
     * state name under "state" and the data's entries as extras. The screen closes itself.
     */
    @Override
    public void sendResult(PaymentPresenter.PaymentState state, Bundle data) {
        Intent intent = new Intent().putExtra(EXTRA_STATE, state.name());
        if (data != null)
            intent.putExtras(data);
        if (view instanceof Activity)
            ((Activity) view).setResult(state == PaymentPresenter.PaymentState.SUCCESS ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
    }

    /**
     * The card-to-card presenter's name for sendResult.
     */
    public void finishWith(PaymentPresenter.PaymentState state, Bundle data) {
        sendResult(state, data);
    }

    /**
     * A stored session is valid when a working key is saved for this phone number.
     */
    public boolean isSessionValid(Context context, String phone) {
        return !TextUtils.isEmpty(SessionStore.getWorkingKey(context)) && TextUtils.equals(SessionStore.getPhoneNumber(context), phone);
    }
}
