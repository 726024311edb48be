/*
 * Shows a full-screen receipt after a successful card-to-card transfer, built from a
 * TransferStatus and an optional card name. onCreate binds the views, applies accent or regular
 * typefaces, and fills each row from its field, hiding that row's holder when the field is null or
 * empty. The dialog cannot be cancelled, so its return button is the only way out. That button
 * packs the transfer fields into a Bundle, reports SUCCESS through the activity's presenter, then
 * dismisses the dialog and finishes the activity.
 */
package ir.draritra.paymentmodule.Screen.CardToCard.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.AmountFormatter;
import ir.draritra.paymentmodule.Helper.BankResolver;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter;
import ir.draritra.paymentmodule.Screen.base.BasePaymentActivity;

public final class CardToCardReceiptDialog extends Dialog {
    /**
     * Supplies the context for fonts and bank icons and owns the presenter that receives the
     * result; the return button finishes it.
     */
    public BasePaymentActivity activity;
    public ImageView fromIconView, toIconView;
    public TextView titleView, fromPanView, fromLabelView, toPanView, toLabelView, cardNameView, cardNameLabelView,
            amountView, amountLabelView, traceView, traceLabelView, referenceView, datetimeView,
            referenceLabelView, datetimeLabelView;
    public ViewGroup fromHolder, toHolder, cardNameHolder, amountHolder, referenceHolder, traceHolder, datetimeHolder;
    public Button returnButton;
    /**
     * Every receipt row and every Bundle entry is read from this object.
     */
    public TransferStatus transaction;
    /**
     * Shown in the name row, where null or empty hides that row; it is not added to the result
     * Bundle.
     */
    public String cardName;

    public CardToCardReceiptDialog(BasePaymentActivity activity, TransferStatus model, String cardName) {
        super(activity);
        this.activity = activity;
        this.transaction = model;
        this.cardName = cardName;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window accepts feature requests only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_success_c2c_sadadpay);

        returnButton = findViewById(R.id.btn_dlg_success_return);
        returnButton.setTypeface(FontHelper.getAccentTypeface(activity));

        titleView = findViewById(R.id.tv_dlg_success_title);
        titleView.setTypeface(FontHelper.getAccentTypeface(activity));

        fromPanView = findViewById(R.id.tv_dlg_success_cardtocard_from);
        fromPanView.setTypeface(FontHelper.getAccentTypeface(activity));

        fromIconView = findViewById(R.id.iv_dlg_success_cardtocard_from);

        fromLabelView = findViewById(R.id.tv_dlg_success_cardtocard_from_label);
        fromLabelView.setTypeface(FontHelper.getAccentTypeface(activity));

        toPanView = findViewById(R.id.tv_dlg_success_cardtocard_to);
        toPanView.setTypeface(FontHelper.getAccentTypeface(activity));

        toIconView = findViewById(R.id.iv_dlg_success_cardtocard_to);

        toLabelView = findViewById(R.id.tv_dlg_success_cardtocard_to_label);
        toLabelView.setTypeface(FontHelper.getAccentTypeface(activity));

        cardNameView = findViewById(R.id.tv_dlg_success_cardtocard_name);
        cardNameView.setTypeface(FontHelper.getAccentTypeface(activity));

        cardNameLabelView = findViewById(R.id.tv_dlg_success_cardtocard_name_label);
        cardNameLabelView.setTypeface(FontHelper.getAccentTypeface(activity));

        amountView = findViewById(R.id.tv_dlg_success_amount);
        amountView.setTypeface(FontHelper.getAccentTypeface(activity));

        amountLabelView = findViewById(R.id.tv_dlg_success_amount_label);
        // From this label on, the labels and the reference, trace and date rows use the regular
        // typeface instead of the accent one.
        amountLabelView.setTypeface(FontHelper.getTypeface(activity));

        referenceView = findViewById(R.id.tv_dlg_success_reference);
        referenceView.setTypeface(FontHelper.getTypeface(activity));

        referenceLabelView = findViewById(R.id.tv_dlg_success_reference_label);
        referenceLabelView.setTypeface(FontHelper.getTypeface(activity));

        traceView = findViewById(R.id.tv_dlg_success_trace);
        traceView.setTypeface(FontHelper.getTypeface(activity));

        traceLabelView = findViewById(R.id.tv_dlg_success_trace_label);
        traceLabelView.setTypeface(FontHelper.getTypeface(activity));

        datetimeView = findViewById(R.id.tv_dlg_success_datetime);
        datetimeView.setTypeface(FontHelper.getTypeface(activity));

        datetimeLabelView = findViewById(R.id.tv_dlg_success_datetime_label);
        datetimeLabelView.setTypeface(FontHelper.getTypeface(activity));

        // These casts require the holders to be RelativeLayouts in the layout; any other view type
        // throws ClassCastException here.
        fromHolder = (RelativeLayout) findViewById(R.id.holder_cardtocard_from);
        toHolder = (RelativeLayout) findViewById(R.id.holder_cardtocard_to);
        cardNameHolder = (RelativeLayout) findViewById(R.id.holder_cardtocard_name);
        amountHolder = (RelativeLayout) findViewById(R.id.holder_amount);
        datetimeHolder = (RelativeLayout) findViewById(R.id.holder_datetime);
        referenceHolder = (RelativeLayout) findViewById(R.id.holder_reference);
        traceHolder = (RelativeLayout) findViewById(R.id.holder_trace);


        // TextUtils.isEmpty is true for both null and "", so a missing PAN hides the whole row,
        // including its label and icon.
        if (!TextUtils.isEmpty(transaction.sourcePan)) {
            fromPanView.setText(BankResolver.formatPan(transaction.sourcePan));
            fromIconView.setImageResource(BankResolver.resolveBank(transaction.sourcePan, activity).iconRes);
        } else {
            fromHolder.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.destinationPan)) {
            toPanView.setText(BankResolver.formatPan(transaction.destinationPan));
            toIconView.setImageResource(BankResolver.resolveBank(transaction.destinationPan, activity).iconRes);
        } else {
            toHolder.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cardName)) {
            cardNameView.setText(cardName);
        } else {
            cardNameHolder.setVisibility(View.GONE);
        }

        // Show the raw amount when it is not a valid number
        try {
            if (!TextUtils.isEmpty(transaction.amount)) {
                amountView.setText(AmountFormatter.format(Long.valueOf(Long.parseLong(transaction.amount))));
            } else {
                amountHolder.setVisibility(View.GONE);
            }
        } catch (Exception exp) {
            // Reached when parsing or formatting throws, for example on "1,500"; the holder stays
            // visible and shows the text unchanged. An empty amount never gets here because it is
            // checked first.
            amountView.setText(transaction.amount);
        }

        if (!TextUtils.isEmpty(transaction.serverDateTime)) {
            // The formatted text is only for display; the raw server value is what goes into the
            // result Bundle.
            datetimeView.setText(SessionStore2.formatDateTime(transaction.serverDateTime));
        } else {
            datetimeHolder.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.traceNo)) {
            traceView.setText(transaction.traceNo);
        } else {
            traceHolder.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.referenceNo)) {
            referenceView.setText(transaction.referenceNo);
        } else {
            referenceHolder.setVisibility(View.GONE);
        }

        // The Bundle always carries all seven keys; fields that are null stay null in it, because
        // the rows hidden above are not filtered out here.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("amount", transaction.amount);
                // Concatenating with "" turns responseCode into its string form whatever its type,
                // so 0 becomes "0".
                bundle.putString("resCode", "" + transaction.responseCode);
                bundle.putString("referenceNo", transaction.referenceNo);
                bundle.putString("traceNo", transaction.traceNo);
                bundle.putString("date", transaction.serverDateTime);
                bundle.putString("sourcePan", transaction.sourcePan);
                bundle.putString("destinationPan", transaction.destinationPan);
                // The result is reported first; dismissing before finish keeps the dialog window
                // from being left attached to a finishing activity.
                activity.presenter.sendResult(PaymentPresenter.PaymentState.SUCCESS, bundle);
                dismiss();
                activity.finish();
            }
        });

        // Set after the content so the dialog fills the whole screen, with the color resource
        // replacing the default dialog background behind the receipt.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));

        // Back presses and outside touches are ignored, so the result is reported only through the
        // return button.
        setCancelable(false);


    }
}
