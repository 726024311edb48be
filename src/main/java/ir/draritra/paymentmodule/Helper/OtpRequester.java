package ir.draritra.paymentmodule.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.draritra.paymentmodule.Model.request.CardRequest;
import ir.draritra.paymentmodule.Model.response.MessageResponse;
import ir.draritra.paymentmodule.Rest.ApiInterface;
import ir.draritra.paymentmodule.Rest.GenericCallbackImpl;
import ir.draritra.paymentmodule.Rest.RestCallbacks;
import ir.draritra.paymentmodule.Rest.RestCalls;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

/**
 * Asks the server to send a dynamic password (OTP) for the card, and keeps the request button off
 * until the server's OTP timer has run out.
 */
public final class OtpRequester {
    public CountDownTimer timer;
    public LinearLayout layout;

    public void requestOtp(final Activity activity, CardRequest request, final LinearLayout layout) {
        cancel();
        this.layout = layout;
        layout.setEnabled(false);
        RetrofitClients.createIvaServiceWithAuth(activity, RestCalls.toJson(request)).create(ApiInterface.class).requestOtp(request)
                .enqueue(new GenericCallbackImpl(new RestCallbacks.GenericCallback<MessageResponse>() {
                    @Override
                    public void onSuccess(MessageResponse response) {
                        if (response.message != null && response.message.length() > 0) {
                            Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show();
                        }
                        timer = new CountDownTimer(SessionStore2.otpTimer * 1000L, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                layout.setEnabled(true);
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(String message) {
                        layout.setEnabled(true);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                }));
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (layout != null) {
            layout.setEnabled(true);
        }
    }

    public static void showInfo(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("\u0631\u0645\u0632 \u067e\u0648\u06cc\u0627 \u0631\u0645\u0632\u06cc \u06cc\u06a9\u0628\u0627\u0631 \u0645\u0635\u0631\u0641 \u0627\u0633\u062a \u06a9\u0647 \u0628\u0631\u0627\u06cc \u0647\u0631 \u062e\u0631\u06cc\u062f \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062f\u0627\u0631\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u067e\u06cc\u0627\u0645\u06a9 \u0645\u06cc\u200c\u0634\u0648\u062f \u0648 \u0628\u0647 \u062c\u0627\u06cc \u0631\u0645\u0632 \u062f\u0648\u0645 \u0648\u0627\u0631\u062f \u0645\u06cc\u200c\u0634\u0648\u062f.")
                .setPositiveButton("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645", null)
                .show();
    }
}
