/*
 * Shows a message with an optional title, a title icon and a back button. onCreate finds the
 * views, applies fonts and fills in the message and back label, and the setTitle, setTitleColor
 * and setTitleIcon methods work on those views, so they belong after the dialog is created.
 * Pressing back dismisses after a short delay, and every dismissal, whatever its cause, reaches
 * MessageListener.onClosed through one dismiss listener whenever a listener is set.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.R;

public final class MessageDialog extends Dialog {

    public Activity activity;
    /**
     * Passed to setCancelable in onCreate; when true, back press and outside touch also close the
     * dialog and notify the listener.
     */
    public boolean cancelable;
    public String message;

    public TextView titleText;
    public TextView titleIconText;
    public TextView messageText;
    public TextView backText;
    public String backLabel;
    public LinearLayout backLayout;

    public MessageListener listener;

    public MessageDialog(Activity activity, String message, String backLabel, boolean canseledBack, MessageListener listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.backLabel = backLabel;
        this.listener = listener;
        this.cancelable = canseledBack;
    }

    /**
     * Takes a String, so a String argument picks this overload over Dialog's
     * setTitle(CharSequence). Null or empty text hides the title view. titleText must already
     * exist here, while the icon method checks for null.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * color is a colour resource id looked up through the context; 0 leaves the current colour as
     * it is.
     */
    public void setTitleColor(int color) {
        if (color != 0) {
            titleText.setTextColor(getContext().getResources().getColor(color));
        }
    }

    /**
     * Null or empty text hides the icon view; before onCreate the null check makes the call do
     * nothing.
     */
    public void setTitleIcon(String icon) {
        if (titleIconText != null) {
            if (!TextUtils.isEmpty(icon)) {
                titleIconText.setVisibility(View.VISIBLE);
                titleIconText.setText(icon);
            } else {
                titleIconText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message_sadadpay);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));
        setCancelable(cancelable);
        titleText = findViewById(R.id.tv_dialog_message_sadadpay_title);
        titleText.setTypeface(FontHelper.regular(activity));

        titleIconText = findViewById(R.id.tv_dialog_message_sadadpay_title_icon);
        titleIconText.setTypeface(FontHelper.icon(activity));

        messageText = findViewById(R.id.tv_dialog_message_sadadpay_text);
        messageText.setText(message);
        messageText.setTypeface(FontHelper.regular(activity));

        backText = findViewById(R.id.tv_dialog_message_sadadpay_back);
        backText.setTypeface(FontHelper.regular(activity));
        backText.setText(backLabel);
        backLayout = findViewById(R.id.ll_dialog_message_sadadpay_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal is delayed by 200 ms after the press. The dismiss listener below tells
                // the listener.
                backLayout.postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                }, 200L);
            }
        });

        // Fires on every dismissal, including the delayed one from the back button and a back
        // press when cancelable; it replaces any dismiss listener set before onCreate.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getListener(MessageDialog.this) != null)
                    getListener(MessageDialog.this).onClosed();
            }
        });
    }

    /**
     * Static accessor used by the dismiss listener; it may return null, which that caller checks.
     */
    public static MessageListener getListener(MessageDialog dialog) {
        return dialog.listener;
    }

    public interface MessageListener {
        void onClosed();
    }
}
