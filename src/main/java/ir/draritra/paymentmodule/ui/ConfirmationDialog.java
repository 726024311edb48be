/*
 * Shows a full-screen, non-cancelable activation dialog: onCreate inflates the layout, applies the
 * regular and bold fonts, fills in the description and tints the code field with the primary
 * colour. Its views are kept in public fields that are assigned only in onCreate, so they are null
 * until the dialog is created. The description field must be set before then.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.R;

 /**
  * A full-screen dialog for entering an activation code. It is made for an activity, because
  * every font and colour lookup goes through it.
  */
 public final class ConfirmationDialog extends Dialog {

    public Activity activity;
    /**
     * Read once in onCreate, so a change made after the dialog is created does not reach
     * descriptionText.
     */
    public String description;
    public TextView descriptionText;
    public TextView shaparakText;
    /**
     * Only the container is kept in a field; the label TextView inside it stays local to onCreate.
     */
    public LinearLayout smsConfirmLayout;
    public LinearLayout smsCancelLayout;
    public EditText activationEdit;
    public TextView sendAgainTitle;
    public TextView sendAgainIcon;
    public LinearLayout sendAgainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirmation_sadadpay);

        descriptionText = findViewById(R.id.ds_description_Tv);
        descriptionText.setTypeface(FontHelper.regular(activity));
        descriptionText.setText(description);

        shaparakText = findViewById(R.id.ds_description_shaparak_Tv);
        shaparakText.setTypeface(FontHelper.regular(activity));
        shaparakText.setText(activity.getString(R.string.activation_description_shaparak));

        smsConfirmLayout = findViewById(R.id.ll_dlg_sms_confirm);
        TextView smsConfirm = findViewById(R.id.tv_dlg_sms_confirm);
        smsConfirm.setTypeface(FontHelper.regular(activity));

        smsCancelLayout = findViewById(R.id.ll_dlg_sms_cancel);
        TextView smsCancel = findViewById(R.id.tv_dlg_sms_cancel);
        smsCancel.setTypeface(FontHelper.regular(activity));

        activationEdit = findViewById(R.id.ds_activation_Et);

        sendAgainTitle = findViewById(R.id.ds_sendAgainTitle_Tv);
        sendAgainIcon = findViewById(R.id.ds_sendAgainIcon_Tv);
        sendAgainLayout = findViewById(R.id.ds_sendAgainRoot_Ll);


        int codeColor = activity.getResources().getColor(R.color.colorPrimary_SadadPay);
        Drawable originalActivationCodeDrawable = activationEdit.getBackground();
        // SRC_IN replaces the background's colour with codeColor while keeping its alpha, so the
        // field's outline takes the primary colour.
        originalActivationCodeDrawable.setColorFilter(codeColor, PorterDuff.Mode.SRC_IN);
        activationEdit.setTypeface(FontHelper.regular(activity));
        sendAgainTitle.setTypeface(FontHelper.bold(activity));
        
        // The window fills the screen in both directions, so the translucent colour set next
        // covers the whole activity behind it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));
        // Back press and outside touches do not close the dialog; only a call to dismiss() does.
        setCancelable(false);
    }

    /**
     * Protected in a final class, so only code in this package can create one.
     */
    protected ConfirmationDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
