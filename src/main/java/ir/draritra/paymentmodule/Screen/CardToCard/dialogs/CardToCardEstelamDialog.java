/*
 * Shows a confirmation dialog for a card-to-card transfer. The constructor stores the amount, the
 * transfer details and a listener, and onCreate inflates the layout, applies one typeface, and
 * fills in the amount, both card numbers with their bank icons, and the recipient name. When
 * requireCode is true, an SMS code row is shown and the confirm button will not fire until that
 * field has text; otherwise the row is gone and the field is never read. Confirmation leaves the
 * dialog only through ConfirmListener.onConfirm, and the dialog does not dismiss itself.
 */
package ir.draritra.paymentmodule.Screen.CardToCard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.AmountFormatter;
import ir.draritra.paymentmodule.Helper.BankResolver;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.R;

public final class CardToCardEstelamDialog extends Dialog {

    /**
     * Kept as text and parsed with Long.parseLong in onCreate, so it must be a plain integer
     * string such as "250000"; a value like "250,000" makes parseLong throw NumberFormatException
     * and onCreate fails.
     */
    public String amount;
    public Context context;
    public ConfirmListener listener;
    public TextView amountView;
    public TextView sourcePanView;
    public TextView destinationPanView;
    public TextView destinationNameView;
    public ImageView sourceIconView;
    public ImageView destinationIconView;
    public Button confirmButton;
    public LinearLayout smsCodeHolder, clearCodeHolder;
    public EditText verificationCodeInput;
    /**
     * Decides both whether the SMS row is visible and whether onConfirm receives the typed code or
     * null.
     */
    public boolean requireCode;
    public CardToCardVerifyRequest cardInfo;
    /**
     * Source of the displayed card numbers, recipient name and bank icons; it is dereferenced
     * without checks in onCreate, so it must be non-null by then.
     */
    public TransferInfo cardDetails;

    public CardToCardEstelamDialog(
            Context context,
            String amount,
            CardToCardVerifyRequest cardInfo,
            TransferInfo cardDetails,
            ConfirmListener listener,
            boolean requireCode
    ) {
        super(context);
        this.context = context;
        this.amount = amount;
        this.listener = listener;
        this.cardInfo = cardInfo;
        this.cardDetails = cardDetails;
        this.requireCode = requireCode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title features must be requested before setContentView, because the window accepts
        // feature requests only before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cardtocard_estelam);
        // Set after the content so the dialog spans the screen width but is only as tall as its
        // content; the transparent drawable removes the default dialog background.
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // One typeface is fetched once and applied to every text view and the button below.
        Typeface typeface = FontHelper.getTypeface(context);

        amountView = findViewById(R.id.tv_dialog_cardtocard_estelam_amount);
        amountView.setTypeface(typeface);

        destinationNameView = findViewById(R.id.tv_dialog_cardtocard_estelam_destinationName);
        destinationNameView.setTypeface(typeface);

        destinationPanView = findViewById(R.id.tv_dialog_cardtocard_estelam_destinationPan);
        destinationPanView.setTypeface(typeface);

        confirmButton = findViewById(R.id.btn_dialog_cardtocard_estelam_confirm);
        confirmButton.setTypeface(typeface);

        sourcePanView = findViewById(R.id.tv_dialog_cardtocard_estelam_sourcePan);
        sourcePanView.setTypeface(typeface);

        sourceIconView = findViewById(R.id.iv_dialog_cardtocard_estelam_sourcePan);

        destinationIconView = findViewById(R.id.iv_dialog_cardtocard_estelam_destinationPan);

        smsCodeHolder = findViewById(R.id.ll_dialog_cardtocard_estelam_smsCodeHolder);

        verificationCodeInput = findViewById(R.id.et_cardtocard_verificationCode);
        verificationCodeInput.setTypeface(typeface);

        clearCodeHolder = findViewById(R.id.ll_cardtocard_clear_verificationCode);


        TextView titleView = findViewById(R.id.tv_dialog_cardtocard_estelam_title);
        titleView.setTypeface(typeface);

        TextView sourcePanLabelView = findViewById(R.id.tv_dialog_cardtocard_estelam_sourcePan_label);
        sourcePanLabelView.setTypeface(typeface);

        TextView destinationPanLabelView = findViewById(R.id.tv_dialog_cardtocard_estelam_destinationPan_label);
        destinationPanLabelView.setTypeface(typeface);

        TextView destinationNameLabelView = findViewById(R.id.tv_dialog_cardtocard_estelam_destinationName_label);
        destinationNameLabelView.setTypeface(typeface);

        TextView amountLabelView = findViewById(R.id.tv_dialog_cardtocard_estelam_amount_label);
        amountLabelView.setTypeface(typeface);

        TextView smsCodeLabelView = findViewById(R.id.tv_cardtocard_verificationCode_label);
        smsCodeLabelView.setTypeface(typeface);


        amountView.setText(AmountFormatter.format(Long.valueOf(Long.parseLong(amount))));
        sourcePanView.setText(BankResolver.formatPan(cardDetails.sourcePan));
        destinationPanView.setText(BankResolver.formatPan(cardDetails.destinationPan));
        destinationNameView.setText(cardDetails.fullName);
        // BankResolver picks each icon from its own card number, so source and destination icons
        // are resolved independently.
        sourceIconView.setImageResource(BankResolver.resolveBank(cardDetails.sourcePan, context).iconRes);
        destinationIconView.setImageResource(BankResolver.resolveBank(cardDetails.destinationPan, context).iconRes);
        clearCodeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                verificationCodeInput.setText("");
            }
        });

        // Shows the clear button only while the code field has text; INVISIBLE rather than GONE
        // keeps its space, so the row does not shift when the button toggles.
        verificationCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.length() > 0) {
                    clearCodeHolder.setVisibility(View.VISIBLE);
                } else {
                    clearCodeHolder.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // state starts true and is cleared only by the missing-code check. For example,
                // requireCode true with an empty field shows an error on the field and skips the
                // listener, while requireCode false ignores the field entirely.
                boolean state = true;
                if (requireCode && verificationCodeInput.getText().toString().equals("")) {
                    verificationCodeInput.setError("لطفا کد تایید دریافتی را وارد کنید");
                    state = false;
                }
                if (state) {
                    // Passes the typed text when a code is required and null otherwise; the dialog
                    // stays open, so the listener decides when to dismiss it.
                    listener.onConfirm(requireCode ? verificationCodeInput.getText().toString() : null);
                }

            }
        });


        // GONE removes the unused SMS row from the layout so it takes no space in the dialog.
        if (requireCode) {
            smsCodeHolder.setVisibility(View.VISIBLE);
        } else {
            smsCodeHolder.setVisibility(View.GONE);

        }


    }

    /**
     * Callback for the confirm button; smsCode is non-empty when requireCode is true and null when
     * it is false.
     */
    public interface ConfirmListener {
        void onConfirm(String smsCode);
    }
}
