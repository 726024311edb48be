/*
 * Shows a full-screen receipt dialog after a successful payment and hands the result back to the
 * host activity. The constructors only store the host, the receipt and a numeric kind. onCreate
 * then binds the views and picks which rows to show from that kind and from which receipt fields
 * are non-empty. For pin top-ups it also wires copy and dial actions. The return button is the
 * dialog's only exit: it packs the receipt into a Bundle, reports SUCCESS to the host's presenter,
 * dismisses the dialog and finishes the host. The public view fields stay null until onCreate has
 * run.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter;
import ir.draritra.paymentmodule.Screen.base.BasePaymentActivity;

public final class SuccessDialog
        extends Dialog {
    /**
     * Used for typefaces, the clipboard service, starting the dialer, reaching the presenter and
     * finishing the screen, so it must be a live activity while the dialog shows.
     */
    public BasePaymentActivity host;
    public TextView title;
    public TextView amount;
    public TextView reference;
    public TextView trace;
    public TextView bank;
    public TextView type;
    public TextView billId;
    public TextView payId;
    public TextView chargePin;
    public TextView amountLabel;
    public TextView referenceLabel;
    public TextView traceLabel;
    public TextView bankLabel;
    public TextView typeLabel;
    public TextView billIdLabel;
    public TextView payIdLabel;
    public TextView chargePinLabel;
    public TextView storeName;
    public TextView ussdNormalLabel;
    public TextView ussdMagicLabel;
    public TextView storeNameLabel;

    public ViewGroup amountHolder;
    public ViewGroup referenceHolder;
    public ViewGroup traceHolder;
    public ViewGroup bankHolder;
    public ViewGroup typeHolder;
    public ViewGroup billIdHolder;
    public ViewGroup payIdHolder;
    public ViewGroup chargePinHolder;
    public ViewGroup storeNameHolder;
    public ViewGroup chargePinCopyHolder;
    public ViewGroup ussdNormalHolder;
    public ViewGroup ussdMagicHolder;

    public TextView ussdMagic;
    public TextView ussdNormal;

    public Button returnButton;

    /**
     * Its runtime class must match dialogType: PayBillResult for 2, PinChargeResult or
     * TopupSerialResult for 3, and OrganizationVerifyResponse for 5 and 6. Otherwise the casts in
     * onCreate and in the return handler throw ClassCastException.
     */
    public PaymentResult receipt;
    // 2: bill payment, 3: top-up, 5/6: exit toll, 8: internet package
    public int dialogType;

    public ImageView receiptLogo;
    public ViewGroup receiptInfoHolder;
    /**
     * Together with receiptText, this drives the optional logo-and-description row. The defaults
     * of 0 and "" keep that row hidden.
     */
    public int receiptIconRes = 0;
    public String receiptText = "";
    public TextView receiptDescription;
    public TextView offlineCode;
    public TextView offlineCodeLabel;
    public ViewGroup offlineCodeHolder;

    /**
     * Leaves receiptIconRes at 0, so the logo-and-description row is always hidden for dialogs
     * built this way.
     */
    public SuccessDialog(BasePaymentActivity host, PaymentResult receipt, int type) {
        super(host);
        this.host = host;
        this.receipt = receipt;
        this.dialogType = type;
    }

    /**
     * res is a drawable resource id for the logo, and text is its caption. The row appears only if
     * res is non-zero and text is non-empty.
     */
    public SuccessDialog(BasePaymentActivity host, PaymentResult receipt, int type, int res, String text) {
        super(host);
        this.host = host;
        this.receipt = receipt;
        this.dialogType = type;
        receiptIconRes = res;
        receiptText = text;
    }

    /**
     * Used for optional receipt fields, so that a missing value goes into the result Bundle as
     * null instead of throwing on trim().
     */
    private static String trimOrNull(String s) {
        return s == null ? null : s.trim();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, or
        // Android throws.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_success_sadadpay);
        // Controls from the title through the bill and pay id rows use getTypeface; from the
        // amount label onward, the rows use getTypefaceAlt.
        returnButton = findViewById(R.id.btn_dlg_success_return);
        returnButton.setTypeface(FontHelper.getTypeface(host));
        title = findViewById(R.id.tv_dlg_success_title);
        title.setTypeface(FontHelper.getTypeface(host));
        chargePin = findViewById(R.id.tv_dlg_success_charge_pin);
        chargePin.setTypeface(FontHelper.getTypeface(host));
        chargePinLabel = findViewById(R.id.tv_dlg_success_charge_pin_label);
        chargePinLabel.setTypeface(FontHelper.getTypeface(host));
        ussdNormal = findViewById(R.id.tv_dlg_success_charge_ussd_normal);
        ussdNormal.setTypeface(FontHelper.getTypeface(host));
        ussdNormalLabel = findViewById(R.id.tv_dlg_success_charge_ussd_normal_label);
        ussdNormalLabel.setTypeface(FontHelper.getTypeface(host));
        ussdMagic = findViewById(R.id.tv_dlg_success_charge_ussd_magic);
        ussdMagic.setTypeface(FontHelper.getTypeface(host));
        ussdMagicLabel = findViewById(R.id.tv_dlg_success_charge_ussd_magic_label);
        ussdMagicLabel.setTypeface(FontHelper.getTypeface(host));
        chargePin = findViewById(R.id.tv_dlg_success_charge_pin);
        chargePin.setTypeface(FontHelper.getTypeface(host));
        chargePinLabel = findViewById(R.id.tv_dlg_success_charge_pin_label);
        chargePinLabel.setTypeface(FontHelper.getTypeface(host));
        billId = findViewById(R.id.tv_dlg_success_billid);
        billId.setTypeface(FontHelper.getTypeface(host));
        billIdLabel = findViewById(R.id.tv_dlg_success_billid_label);
        billIdLabel.setTypeface(FontHelper.getTypeface(host));
        payId = findViewById(R.id.tv_dlg_success_payid);
        payId.setTypeface(FontHelper.getTypeface(host));
        payIdLabel = findViewById(R.id.tv_dlg_success_payid_label);
        payIdLabel.setTypeface(FontHelper.getTypeface(host));
        amount = findViewById(R.id.tv_dlg_success_amount);
        amount.setTypeface(FontHelper.getTypeface(host));
        amountLabel = findViewById(R.id.tv_dlg_success_amount_label);
        amountLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        reference = findViewById(R.id.tv_dlg_success_reference);
        reference.setTypeface(FontHelper.getTypefaceAlt(host));
        referenceLabel = findViewById(R.id.tv_dlg_success_reference_label);
        referenceLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        trace = findViewById(R.id.tv_dlg_success_trace);
        trace.setTypeface(FontHelper.getTypefaceAlt(host));
        traceLabel = findViewById(R.id.tv_dlg_success_trace_label);
        traceLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        bank = findViewById(R.id.tv_dlg_success_bank);
        bank.setTypeface(FontHelper.getTypefaceAlt(host));
        bankLabel = findViewById(R.id.tv_dlg_success_bank_label);
        bankLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        type = findViewById(R.id.tv_dlg_success_type);
        type.setTypeface(FontHelper.getTypefaceAlt(host));
        typeLabel = findViewById(R.id.tv_dlg_success_type_label);
        typeLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        storeName = findViewById(R.id.tv_dlg_success_storename);
        storeName.setTypeface(FontHelper.getTypefaceAlt(host));
        storeNameLabel = findViewById(R.id.tv_dlg_success_storename_label);
        storeNameLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        offlineCode = findViewById(R.id.tv_dlg_success_offline);
        offlineCode.setTypeface(FontHelper.getTypefaceAlt(host));
        offlineCodeLabel = findViewById(R.id.tv_dlg_success_offline_label);
        offlineCodeLabel.setTypeface(FontHelper.getTypefaceAlt(host));
        receiptDescription = findViewById(R.id.tv_dlg_success_receiptDescription);
        receiptDescription.setTypeface(FontHelper.getTypefaceAlt(host));
        receiptLogo = findViewById(R.id.iv_dlg_success_receiptLogo);

        amountHolder = findViewById(R.id.holder_amount);
        referenceHolder = findViewById(R.id.holder_reference);
        traceHolder = findViewById(R.id.holder_trace);
        bankHolder = findViewById(R.id.holder_bank);
        typeHolder = findViewById(R.id.holder_type);
        storeNameHolder = findViewById(R.id.holder_storename);
        payIdHolder = findViewById(R.id.holder_payid);
        billIdHolder = findViewById(R.id.holder_billid);
        chargePinHolder = findViewById(R.id.holder_charge_pin);
        chargePinCopyHolder = findViewById(R.id.holder_charge_pin_copy);

        ussdMagicHolder = findViewById(R.id.holder_charge_ussd_magic);
        ussdNormalHolder = findViewById(R.id.holder_charge_ussd_normal);

        offlineCodeHolder = findViewById(R.id.holder_offlinecode);
        receiptInfoHolder = findViewById(R.id.ll_dlg_success_receiptInformation);
        // Any exception while filling the row, such as a resource id that does not resolve, hides
        // the row instead of crashing the dialog.
        try {
            if (receiptIconRes == 0 || TextUtils.isEmpty(receiptText)) {
                receiptInfoHolder.setVisibility(View.GONE);
            } else {
                receiptInfoHolder.setVisibility(View.VISIBLE);
                receiptLogo.setImageResource(receiptIconRes);
                receiptDescription.setText(receiptText);
            }
        } catch (Exception e) {
            receiptInfoHolder.setVisibility(View.GONE);
        }
        // Pin top-ups get a copy action and operator dial codes; a serial-only top-up skips this
        // whole block.
        if (dialogType == 3) {

            // The switch below dispatches on this string, and its value selects the dial codes.
            String providerId = receipt.bundle.getString("providerid");
            if (receipt instanceof PinChargeResult) {
                // A raw '#' in a tel: URI would start the fragment and cut the code short. For
                // example, "*141*1234#" is dialed as "tel:*141*1234%23".
                final String encodedHash = Uri.encode("#");
                chargePinCopyHolder.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The bounce only gives visual feedback; the copy below runs at once,
                        // without waiting for the animation.
                        BounceAnimator.createBounce(chargePinCopyHolder).start();
                        ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText("pincharge", ((PinChargeResult) receipt).pinCharge));
                        Toast.makeText(host, "رمز شارژ در کلیپ\u200cبورد کپی شده است", Toast.LENGTH_LONG).show();
                    }
                });
                String pinCharge = ((PinChargeResult) receipt).pinCharge;
                // Collects the provider's display name, magic-row title and dial codes. An
                // unmatched provider leaves it empty, so both code lookups return null.
                Bundle bundle = new Bundle();
                // operator USSD recharge codes by provider id
                switch (providerId) {
                    case "0935":
                        bundle.putString("name", "ایرانسل");
                        bundle.putString("magic_title", "شارژ فوق\u200cالعاده:");
                        // With pinCharge "1234", this gives "*141*1234#" for the normal row and
                        // "*144*1234#" for the magic row.
                        bundle.putString("recharge_ussd", "*141*" + pinCharge + "#");
                        bundle.putString("recharge_ussd_magic", "*144*" + pinCharge + "#");
                        break;
                    case "0921":
                        bundle.putString("name", "رایتل");
                        bundle.putString("magic_title", "شارژ شورانگیز:");
                        bundle.putString("recharge_ussd", "*141*" + pinCharge + "#");
                        bundle.putString("recharge_ussd_magic", "*145*" + pinCharge + "#");
                        break;
                    case "0919":
                        bundle.putString("name", "همراه اول");
                        bundle.putString("magic_title", "شارژ شگفت\u200cانگیز:");
                        // This provider's codes put a '#' before the pin as well as after it, so
                        // every '#' gets encoded when dialing.
                        bundle.putString("recharge_ussd", "*140*#" + pinCharge + "#");
                        bundle.putString("recharge_ussd_magic", "*142*#" + pinCharge + "#");
                        break;
                    // Only a normal code is stored here, so the magic row is hidden below.
                    case "0932":
                        bundle.putString("name", "تالیا");
                        bundle.putString("recharge_ussd", "*140*" + pinCharge + "#");
                        break;
                    default:
                        break;
                }
                // This local shadows the ussdMagic field, which is why the field is reached
                // through this and SuccessDialog.this below.
                String ussdMagic = bundle.getString("recharge_ussd_magic");
                ussdNormal.setText(bundle.getString("recharge_ussd"));
                if (ussdMagic != null) {
                    this.ussdMagic.setText(bundle.getString("recharge_ussd_magic"));
                    ussdMagicLabel.setText(bundle.getString("magic_title"));
                } else {
                    ussdMagicHolder.setVisibility(View.GONE);
                }
                // Reads the row's text at click time and opens the dialer with ACTION_DIAL. The
                // user still confirms the call there. The custom transition is then applied to the
                // host.
                ussdNormalHolder.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        BounceAnimator.createBounce(ussdNormalHolder).start();
                        Intent i = new Intent("android.intent.action.DIAL");
                        i.setData(Uri.parse("tel:" + ussdNormal.getText().toString().replaceAll("#", encodedHash)));
                        host.startActivity(i);
                        host.overridePendingTransition(R.anim.come_in, R.anim.go_out);
                    }
                });
                // The listener is attached only when a magic code exists, which matches the row
                // being hidden otherwise.
                if (ussdMagic != null) {
                    ussdMagicHolder.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BounceAnimator.createBounce(ussdMagicHolder).start();
                            Intent i = new Intent("android.intent.action.DIAL");
                            i.setData(Uri.parse("tel:" + SuccessDialog.this.ussdMagic.getText().toString().replaceAll("#", encodedHash)));
                            host.startActivity(i);
                            host.overridePendingTransition(R.anim.come_in, R.anim.go_out);
                        }
                    });
                }
            }
        }
        // amount, responseCode, orderId and cardAcqId are trimmed directly, so they must be
        // non-null. The optional fields go through trimOrNull, and terminalId and date pass
        // through unchanged.
        returnButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("amount", receipt.amount.trim());
                // The token key is added only when a token is present, so a receiver cannot tell a
                // missing token from an empty one.
                if (!TextUtils.isEmpty(receipt.token)) {
                    resultBundle.putString("token", receipt.token);
                }
                resultBundle.putString("resCode", receipt.responseCode.trim());
                resultBundle.putString("orderId", receipt.orderId.trim());
                resultBundle.putString("referenceNo", trimOrNull(receipt.retrivalRefNo));
                resultBundle.putString("traceNo", trimOrNull(receipt.systemTraceNo));
                resultBundle.putString("bankName", trimOrNull(receipt.issBankName));
                resultBundle.putString("transactionType", trimOrNull(receipt.transactionTypeName));
                resultBundle.putString("storeName", trimOrNull(receipt.storeName));
                resultBundle.putString("terminalId", receipt.terminalId);
                resultBundle.putString("merchantNo", receipt.cardAcqId.trim());
                resultBundle.putString("date", receipt.transactionDate);
                // Adds extra keys for each kind on top of the common fields. Kind 8 and any other
                // kind send only the common set.
                if (dialogType == 2) {
                    resultBundle.putString("billId", ((PayBillResult) receipt).billId);
                    resultBundle.putString("payId", ((PayBillResult) receipt).payId);
                }
                if (dialogType == 3) {
                    if (receipt instanceof PinChargeResult) {
                        resultBundle.putString("chargeSerial", ((PinChargeResult) receipt).serial);
                        resultBundle.putString("chargePin", ((PinChargeResult) receipt).pinCharge);
                    } else {
                        resultBundle.putString("chargeSerial", ((TopupSerialResult) receipt).serial);
                    }
                }
                // "travelTypeTitle" is filled from the receipt's note field.
                if (dialogType == 5 || dialogType == 6) {
                    resultBundle.putString("offlineCode", ((OrganizationVerifyResponse) receipt).offlineCode);
                    resultBundle.putString("travelTypeTitle", ((OrganizationVerifyResponse) receipt).note);
                }
                // The result is sent before dismiss and finish, so the presenter receives it while
                // the host activity is still alive.
                host.presenter.sendResult(PaymentPresenter.PaymentState.SUCCESS, resultBundle);
                dismiss();
                host.finish();
            }
        });
        // Kinds 5 and 6 only turn the offline-code row on here. The other kinds leave that row as
        // the layout sets it. The chain below never touches kinds 5 and 6, so this title stays.
        if (dialogType == 5 || dialogType == 6) {
            offlineCodeHolder.setVisibility(View.VISIBLE);
            offlineCode.setText(((OrganizationVerifyResponse) receipt).offlineCode);
            title.setText("عوارض خروج از کشور");
        }
        // Bill and top-up rows are made visible only for their kind. Kind 8 changes just the
        // title, and unlisted kinds keep the layout's title.
        if (dialogType == 2) {
            billIdHolder.setVisibility(View.VISIBLE);
            payIdHolder.setVisibility(View.VISIBLE);
            billId.setText(((PayBillResult) receipt).billId + "");
            payId.setText(((PayBillResult) receipt).payId + "");
            title.setText("پرداخت قبض موفق");
        } else if (dialogType == 3) {
            // A serial-only top-up gets the top-up title but no pin row.
            if (receipt instanceof PinChargeResult) {
                chargePinHolder.setVisibility(View.VISIBLE);
                chargePin.setText(((PinChargeResult) receipt).pinCharge);
            }
            title.setText("خرید شارژ موفق");
        } else if (dialogType == 8) {
            title.setText("خرید اینترنت موفق");
        }
        // The common rows below are hidden whenever their field is null or empty. The amount uses
        // the pre-formatted amountSeprated with a rial suffix, while the result Bundle carries the
        // plain amount.
        if (!TextUtils.isEmpty(receipt.amountSeprated)) {
            amount.setText(receipt.amountSeprated.trim() + " ریال");
        } else {
            amountHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(receipt.retrivalRefNo)) {
            reference.setText(receipt.retrivalRefNo.trim());
        } else {
            referenceHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(receipt.systemTraceNo)) {
            trace.setText(receipt.systemTraceNo.trim());
        } else {
            traceHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(receipt.issBankName)) {
            bank.setText(receipt.issBankName.trim());
        } else {
            bankHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(receipt.transactionTypeName)) {
            type.setText(receipt.transactionTypeName.trim());
        } else {
            typeHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(receipt.storeName)) {
            storeName.setText(receipt.storeName.trim());
        } else {
            storeNameHolder.setVisibility(View.GONE);
        }
        // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole screen over
        // a translucent background.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawable(new ColorDrawable(host.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));
        // Back presses and outside touches cannot close the dialog. Closing it through the return
        // button is what delivers the result and finishes the host.
        setCancelable(false);
    }
}
