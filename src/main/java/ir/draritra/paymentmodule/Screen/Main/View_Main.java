/*
 * Runs a card-payment screen for several payment kinds chosen by the integer "type" extra,
 * covering card purchase, bill, charge, express purchase, toll, exit toll and mobile bill.
 * onCreate reads the intent extras, builds a PaymentPresenter with the constructor that matches
 * the type, binds and styles the views, checks the device, and then calls presenter.initialize().
 * The presenter reports back through the PaymentView callbacks in the second half of the class:
 * showConfig, showMerchant, setCards, finishCardLoading, showReceipt and the error dialogs. The
 * pay button passes through submitPayment's field checks before presenter.startPayment(), which
 * can then read getPaymentInfo, getBalanceRequest and createPurchaseRequest. Several methods share
 * state that decides which card fields are required: selectedCard (manual entry versus a saved
 * card), addCardChecked, and billEnabled/chargeEnabled through isInstantPayAllowed.
 */
package ir.draritra.paymentmodule.Screen.Main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.draritra.paymentmodule.Helper.AppDetector;
import ir.draritra.paymentmodule.Helper.BankAdapter;
import ir.draritra.paymentmodule.Helper.BankResolver;
import ir.draritra.paymentmodule.Helper.BillInfoHelper;
import ir.draritra.paymentmodule.Helper.EmulatorDetector;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Helper.InstantAutoCompleteTextView;
import ir.draritra.paymentmodule.Helper.MaskTransformation;
import ir.draritra.paymentmodule.Helper.OtpRequester;
import ir.draritra.paymentmodule.Helper.ProviderInfoHelper;
import ir.draritra.paymentmodule.Helper.RootDetector;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.CardRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardholder.ReservedModel;
import ir.draritra.paymentmodule.Model.request.purchase.PurchaseRequest;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.tracking.TollPaymentResponse;
import ir.draritra.paymentmodule.Multiplexing;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Screen.Main.contract.PaymentContract;
import ir.draritra.paymentmodule.Screen.Main.contract.PaymentView;
import ir.draritra.paymentmodule.Screen.base.BasePaymentActivity;
import ir.draritra.paymentmodule.ui.CardNumberFormatter;
import ir.draritra.paymentmodule.ui.ConfirmationDialog;
import ir.draritra.paymentmodule.ui.Cvv2Dialog;
import ir.draritra.paymentmodule.ui.ErrorTextBuilder;
import ir.draritra.paymentmodule.ui.LoaderDialog;
import ir.draritra.paymentmodule.ui.MessageDialog;
import ir.draritra.paymentmodule.ui.PinDialog;
import ir.draritra.paymentmodule.ui.SuccessDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class View_Main extends BasePaymentActivity<PaymentContract>
        implements PaymentView {
    /**
     * Besides direct taps, onBackPressed and the session timer's onFinish trigger this button, so
     * every cancel path reports CANCELED the same way.
     */
    public Button cancelButton;
    public Button payButton;
    /**
     * Shown and hidden through showLoading; when the activity is finishing, onDestroy dismisses it
     * and drops the reference.
     */
    public LoaderDialog progressDialog;
    /**
     * Always this activity; anonymous listeners use it wherever a Context is needed.
     */
    public Activity activity;

    public LinearLayout resendLayout;
    /**
     * Ten-minute countdown shown on the cancel button. finishCardLoading starts it,
     * prepareActivation and onDestroy cancel it, and it clicks cancel when it runs out.
     */
    public CountDownTimer sessionTimer;
    /**
     * 59-second countdown for resending the dynamic password. It is built together with
     * sessionTimer in the Runnable posted from onCreate, so it is still null before that message
     * runs.
     */
    public CountDownTimer resendCodeTimer;
    public ConfirmationDialog confirmDialog;
    public MessageDialog messageDialog;
    public SuccessDialog receiptDialog;
    public LinearLayout cvv2Layout;
    public LinearLayout addCardDescLayout;
    public LinearLayout otpRequestLayout;

    /**
     * Sends the dynamic-password request built in the OTP click listener; any change to the PAN
     * text cancels it.
     */
    public OtpRequester paymentHelper;

    /**
     * Formats the PAN field. It is detached when a saved card is picked from the dropdown and
     * reattached when the field goes back to manual entry.
     */
    public CardNumberFormatter panTextWatcher;
    public Multiplexing multiplexData;
    /**
     * Amount in rials. It starts from the "amount" extra and is then overwritten for bills (parsed
     * from payId), for charges (chargeAmount), and by showChargeConfirmation and showTrackingInfo.
     */
    public Long amount;
    public Long orderId;
    /**
     * Read with Bundle.getLong, so it is 0 when the extra is missing.
     */
    public Long chargeAmount;
    public TollPaymentResponse travelTypes;
    public int travelTypeCode;
    public String paymentToken;
    public String nationalCode;
    public Animation shakeAnimation;
    public BankAdapter cardAdapter;
    /**
     * Null means the user types a PAN by hand. Otherwise it is the saved card picked from the
     * dropdown, and its token replaces the PAN in the OTP and payment requests.
     */
    public CardInfo selectedCard = null;
    public LinearLayout addCardHolder;
    /**
     * Toggled by addCardLayout and reported to the presenter by isBalanceRefreshNeeded. Picking a
     * saved card resets it to false.
     */
    public boolean addCardChecked = false;
    public LinearLayout addCardLayout;
    /**
     * Set from InitResponse in showConfig and combined with type in isInstantPayAllowed.
     */
    public boolean chargeEnabled = false;
    public boolean billEnabled = false;
    /**
     * When true, checking the add-card box may show the description panel on untrusted devices,
     * and the whole add-card option is hidden if a session already exists on an untrusted device.
     */
    public boolean saveCardWithSms;
    public boolean getTokenToAdvice;
    /**
     * A value of 0, or an empty receiptDescription, makes showReceipt use the plain SuccessDialog
     * constructor.
     */
    public int receiptLogo = 0;
    public int requestType = 0;
    public String receiptDescription = "";
    /**
     * Stays null when the "topupServiceCode" extra is absent. When null, the charge title and
     * amount come from chargeAmount in onCreate.
     */
    public Integer topupServiceCode = null;
    public String placeholderText = "";

    public String appId, terminalId, merchantId, phoneNumber, buyToken, payId, billId, providerId, targetPhoneNumber, invoiceId;
    /**
     * Chooses the presenter constructor in onCreate and which header block (bill, charge or toll)
     * is shown.
     */
    public int type;

    /**
     * Created during construction on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    public Handler handler = new Handler();

    /**
     * Sent as the expiry date in the instant-pay branch of getPaymentInfo, because the expiry
     * fields are hidden in that mode.
     */
    public static String dummyExpiryDate = "9912";
    /**
     * Sent as the CVV2 in the instant-pay branch of getPaymentInfo, because the CVV2 field is
     * hidden in that mode.
     */
    public static String dummyCvv2 = "9999";

    // UI components
    public LinearLayout backLayout, toolbarInfoLayout, infoLayout, chargeHolder, billHolder, tollHolder;
    public TextView dynamicPassText, toolbarTitle, toolbarSubtitle, merchantTitle, amountText, chargeTitle, billTitle;
    public TextView resendText, resendHint, addCardText, addCardDescText, tollTitle;
    public ImageView clearPanIcon, clearPin2Icon, clearCvv2Icon, merchantLogo, chargeIcon, billIcon, addCardCheckbox;
    public EditText expireMonthInput, expireYearInput, pin2Input, cvv2Input;
    public InstantAutoCompleteTextView panInput;
    public LinearLayout expireDateLayout;
    public TextView payIdText, payIdTitle, billIdText, billIdTitle;

    /**
     * Routes the system back action through the cancel button's listener, so it gets the same 200
     * ms delay, CANCELED result and finish.
     */
    @Override
    public void onBackPressed() {
        cancelButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which comes a few lines
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps view while
        // card data is on screen. clearSecureFlag removes it for the receipt and on destroy.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_sadadpay);
        paymentHelper = new OtpRequester();

        activity = this;
        if (getActionBar() != null)
            getActionBar().hide();

        appId = getIntent().getStringExtra("appId");
        terminalId = getIntent().getExtras().getString("terminalId");
        merchantId = getIntent().getExtras().getString("merchantId");
        payId = getIntent().getExtras().getString("payId");
        billId = getIntent().getExtras().getString("billId");
        providerId = getIntent().getExtras().getString("providerId");
        chargeAmount = getIntent().getExtras().getLong("chargeAmount");
        targetPhoneNumber = getIntent().getExtras().getString("targetPhoneNumber");
        // -1 is used as the "absent" default, so a missing extra leaves topupServiceCode null
        // instead of 0. For example, no extra gives null, and an extra of 5 gives 5.
        int _topupService = getIntent().getExtras().getInt("topupServiceCode", -1);
        if (_topupService != -1)
            topupServiceCode = getIntent().getExtras().getInt("topupServiceCode");
        // Bundle.getBoolean returns false when the extra is missing.
        getTokenToAdvice = getIntent().getExtras().getBoolean("getTokenToAdvice");
        invoiceId = getIntent().getExtras().getString("invoiceId");

        // Gson parses the JSON string in the "multiplex" extra into a Multiplexing object. Gson
        // returns null for a null string.
        multiplexData = new Gson().fromJson(getIntent().getExtras().getString("multiplex"), Multiplexing.class);
        phoneNumber = getIntent().getExtras().getString("phoneNumber");
        type = getIntent().getExtras().getInt("type");
        requestType = getIntent().getExtras().getInt("requestType");

        buyToken = getIntent().getExtras().getString("buyToken");

        nationalCode = getIntent().getExtras().getString("nationalCode");
        travelTypeCode = getIntent().getExtras().getInt("travelTypeCode");
        receiptLogo = getIntent().getExtras().getInt("receiptLogo");
        receiptDescription = getIntent().getExtras().getString("receiptDescription");
        paymentToken = getIntent().getExtras().getString("paymentToken");

        // The toll travel types arrive as a Serializable extra and are passed only to the type 5
        // presenter.
        travelTypes = (TollPaymentResponse) getIntent().getSerializableExtra("travelTypes");

        // type: 1 card, 2 bill, 3 charge, 4 express purchase, 5 toll, 6 exit toll, 8 mobile bill
        if (type == 1)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, multiplexData, getTokenToAdvice, invoiceId);
        else if (type == 4)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, buyToken, phoneNumber, getTokenToAdvice);
        else if (type == 2)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, getTokenToAdvice, payId, billId, paymentToken);
        else if (type == 3)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, getTokenToAdvice, providerId, chargeAmount.longValue(), targetPhoneNumber, topupServiceCode, paymentToken);
        else if (type == 5)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, getTokenToAdvice, nationalCode, travelTypeCode, travelTypes);
        else if (type == 6)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, getTokenToAdvice, nationalCode, paymentToken);
        else if (type == 8)
            presenter = new PaymentPresenter(this, this, appId, terminalId, merchantId, phoneNumber, getTokenToAdvice, providerId, targetPhoneNumber, topupServiceCode, paymentToken);

        // Turns on the trial label in the toolbar.
        findViewById(R.id.tv_toolbar_trial).setVisibility(View.VISIBLE);

        backLayout = (LinearLayout) findViewById(R.id.ll_toolbar_back);
        infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        toolbarInfoLayout = (LinearLayout) findViewById(R.id.ll_toolbar_info);
        toolbarTitle = (TextView) findViewById(R.id.amt_toolbar_title_Tv);
        toolbarSubtitle = (TextView) findViewById(R.id.amt_toolbar_subtitle_Tv);
        addCardDescText = (TextView) findViewById(R.id.am_addCardDesc_Tv);
        toolbarTitle.setTypeface(FontHelper.getTypeface(this));
        toolbarSubtitle.setTypeface(FontHelper.getTypeface(this));

        merchantLogo = (ImageView) findViewById(R.id.iv_merchantLogo);
        merchantTitle = (TextView) findViewById(R.id.am_merchantTitle_Tv);

        chargeIcon = (ImageView) findViewById(R.id.iv_charge);
        chargeTitle = (TextView) findViewById(R.id.tv_charge_title);
        chargeTitle.setTypeface(FontHelper.getTypeface(this));

        billIcon = (ImageView) findViewById(R.id.iv_bill);
        billTitle = (TextView) findViewById(R.id.tv_bill_title);
        billTitle.setTypeface(FontHelper.getTypeface(this));

        payIdText = (TextView) findViewById(R.id.tv_payid);
        payIdText.setTypeface(FontHelper.getTypeface(this));

        payIdTitle = (TextView) findViewById(R.id.tv_title_payid);
        payIdTitle.setTypeface(FontHelper.getTypeface(this));

        billIdText = (TextView) findViewById(R.id.tv_billid);
        billIdText.setTypeface(FontHelper.getTypeface(this));

        billIdTitle = (TextView) findViewById(R.id.tv_title_billid);
        billIdTitle.setTypeface(FontHelper.getTypeface(this));

        amountText = (TextView) findViewById(R.id.am_amount_Tv);

        // Shows saved-card suggestions once setCards has attached a BankAdapter.
        panInput = (InstantAutoCompleteTextView) findViewById(R.id.am_pan_Et);
        clearPanIcon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_pan);

        pin2Input = (EditText) findViewById(R.id.am_pin2_Et);
        // Masks the PIN2 characters on screen. The same transformation is applied to CVV2 below.
        pin2Input.setTransformationMethod(new MaskTransformation());
        clearPin2Icon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_pin2);

        cvv2Input = (EditText) findViewById(R.id.am_cvv2_Et);
        cvv2Input.setTransformationMethod(new MaskTransformation());
        cvv2Layout = (LinearLayout) findViewById(R.id.am_cvv2_Ll);
        clearCvv2Icon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_cvv2);

        expireMonthInput = (EditText) findViewById(R.id.am_expireDateMonth_Et);
        expireYearInput = (EditText) findViewById(R.id.am_expireDateYear_Et);
        expireDateLayout = (LinearLayout) findViewById(R.id.am_expireDate_Ll);

        payButton = (Button) findViewById(R.id.am_pay_Bt);
        cancelButton = (Button) findViewById(R.id.am_cancel_Bt);

        billHolder = (LinearLayout) findViewById(R.id.holder_bill);
        chargeHolder = (LinearLayout) findViewById(R.id.holder_charge);
        addCardHolder = (LinearLayout) findViewById(R.id.holder_addcard);

        addCardLayout = (LinearLayout) findViewById(R.id.am_addCard_Ll);
        otpRequestLayout = (LinearLayout) findViewById(R.id.ll_otp_request);

        dynamicPassText = (TextView) findViewById(R.id.tvDynamicPass);
        addCardDescLayout = (LinearLayout) findViewById(R.id.am_addCardDesc_Ll);

        addCardCheckbox = (ImageView) findViewById(R.id.iv_addCard_checkbox);
        addCardText = (TextView) findViewById(R.id.am_addCard_Tv);

        tollTitle = (TextView) findViewById(R.id.tv_toll_title);
        tollTitle.setTypeface(FontHelper.getTypeface(this));

        tollHolder = (LinearLayout) findViewById(R.id.holder_toll);

        addCardText.setTypeface(FontHelper.getTypeface(activity));
        merchantTitle.setTypeface(FontHelper.getTypeface(this));
        amountText.setTypeface(FontHelper.getTypeface(this));
        panInput.setTypeface(FontHelper.getTypeface(this));
        pin2Input.setTypeface(FontHelper.getTypeface(this));
        cvv2Input.setTypeface(FontHelper.getTypeface(this));
        dynamicPassText.setTypeface(FontHelper.getTypeface(this));
        expireMonthInput.setTypeface(FontHelper.getTypeface(this));
        expireYearInput.setTypeface(FontHelper.getTypeface(this));
        payButton.setTypeface(FontHelper.getTypeface(this));
        cancelButton.setTypeface(FontHelper.getTypeface(this));
        addCardDescText.setTypeface(FontHelper.getTypeface(this));

        // INVISIBLE rather than GONE keeps the description's space in the layout, so showing it
        // later does not shift the views around it.
        addCardDescLayout.setVisibility(View.INVISIBLE);

        // A TextView scrolls as a marquee only while it is selected. This enables that for the
        // dynamic-password label.
        dynamicPassText.setSelected(true);
        // Played on the add-card description each time it becomes visible.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        ((TextView) findViewById(R.id.am_amountTitle_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_panTitle_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_cvv2Title_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_expireDateTitle_Tv)).setTypeface(FontHelper.getTypeface(this));

        panInput.requestFocus();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The primary theme colour is used below to tint the input underlines with SRC_IN, which
        // replaces their own colour.
        int themeColor = getResources().getColor(R.color.colorPrimary_SadadPay);

        panInput.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        panTextWatcher = new CardNumberFormatter(panInput);

        pin2Input.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        // setShowSoftInputOnFocus exists only from API 21. Disabling it keeps the system keyboard
        // away from PIN2 and CVV2, which take input through PinDialog and Cvv2Dialog.
        if (Build.VERSION.SDK_INT >= 21) {
            pin2Input.setShowSoftInputOnFocus(false);

            cvv2Input.setShowSoftInputOnFocus(false);
        }
        cvv2Input.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        expireMonthInput.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        expireYearInput.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);

        progressDialog = new LoaderDialog(this);

        // Both timers are built inside a Runnable posted with zero delay, so they are created on
        // the next main-loop pass after onCreate returns. Constructing a CountDownTimer does not
        // start it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ticks once a second for 59 seconds and shows seconds as two digits. For example,
                // 8500 ms left gives sec 8 and "(08)", and 42000 ms gives "(42)". onFinish
                // switches typeface and text, restores the hint's opacity and enables the resend
                // layout.
                resendCodeTimer = new CountDownTimer(59000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        resendText.setTypeface(FontHelper.getTypeface(View_Main.this));
                        Long sec = millisUntilFinished / 1000;
                        resendText.setText("(" + (sec > 9 ? sec : "0" + sec) + ")");
                    }

                    public void onFinish() {
                        resendText.setTypeface(FontHelper.getActiveTypeface(View_Main.this));
                        resendText.setText("b");
                        resendHint.setAlpha(1f);
                        resendLayout.setEnabled(true);
                    }
                };
                // 600000 ms is 10 minutes. For example, 545000 ms left is 545 s, so min = 9 and
                // sec = 5, and the cancel label ends in "(09:05)". When the timer ends it clicks
                // cancel.
                sessionTimer = new CountDownTimer(600000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        Long min = millisUntilFinished / 1000 / 60;
                        Long sec = millisUntilFinished / 1000 % 60;
                        cancelButton.setText("انصراف (" + (min > 9 ? min : "0" + min) + ":" + (sec > 9 ? sec : "0" + sec) + ")");
                    }

                    public void onFinish() {
                        cancelButton.performClick();
                    }
                };
            }
        }, 0);

        // Requests a dynamic password. The PAN is checked only for manual entry: an empty field
        // and a malformed one get different errors, and each returns before any request is sent.
        otpRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dashes are removed first, so a formatted number is checked as its bare 16
                // digits.
                String pan = panInput.getText().toString().replaceAll("-", "");

                if (selectedCard == null) {
                    if (TextUtils.isEmpty(pan)) {
                        panInput.setError(ErrorTextBuilder.buildErrorText("شماره کارت جهت درخواست رمز پویا را وارد کنید", View_Main.this));
                        panInput.requestFocus();
                        return;
                    } else if (TextUtils.getTrimmedLength(pan) != 16 || !TextUtils.isDigitsOnly(pan) || !BankResolver.isValidPan(pan)) {
                        panInput.setError(ErrorTextBuilder.buildErrorText("شماره کارت صحیح نیست", View_Main.this));
                        panInput.requestFocus();
                        return;
                    } else
                        panInput.setError(null);
                }

                // The request carries the current amount, the merchant id as cardAcqId, the
                // terminal and requestType, plus either the encrypted PAN or the saved card's
                // token.
                CardRequest cardRequest = new CardRequest(View_Main.this);
                cardRequest.amount = amount;
                cardRequest.cardAcqId = merchantId;
                cardRequest.terminalId = terminalId;
                cardRequest.requestType = requestType;
                if (selectedCard == null)
                    cardRequest.encryptPan(pan);
                else
                    cardRequest.token = selectedCard.token;

                paymentHelper.requestOtp(View_Main.this, cardRequest, otpRequestLayout);
            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtpRequester.showInfo(View_Main.this);
            }
        });

        // The extras bundle supplies amount, orderId and saveCardWithSms. Missing long values read
        // as 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            amount = extras.getLong("amount");
            orderId = extras.getLong("orderId");
            saveCardWithSms = extras.getBoolean("saveCardWithSms");
            merchantTitle.setText("پذیرنده: ");
            // The "#,###" pattern groups thousands: 1250000 becomes "1,250,000" and is shown with
            // the rial suffix.
            DecimalFormat formatter = new DecimalFormat("#,###");
            String formatedNumber = formatter.format(amount);
            amountText.setText(formatedNumber + " ریال");
            // When SMS card saving is on and a session exists, but the device is not trusted, the
            // add-card checkbox and its description are removed from the layout.
            if (saveCardWithSms && presenter.isSessionValid(this, phoneNumber) && !SessionStore.isTrustedDevice(this, phoneNumber)) {
                addCardLayout.setVisibility(View.GONE);
                addCardDescLayout.setVisibility(View.GONE);
            }

            // This local handler is bound to the main looper and shadows the field of the same
            // name. It only runs the delayed exit below.
            final Handler handler = new Handler(Looper.getMainLooper());
            // The exit reports CANCELED with an empty bundle and closes the screen.
            final Runnable exitTask = new Runnable() {
                @Override
                public void run() {
                    presenter.sendResult(PaymentPresenter.PaymentState.CANCELED, Bundle.EMPTY);
                    finish();
                }
            };

            // The device checks run in a fixed order: blocked app, root, emulator. The first match
            // shows a toast and schedules the exit after 2000 ms. presenter.initialize() runs only
            // when none of them match.
            final String blockedApp = AppDetector.findBlockedApp(this);
            if (blockedApp != null) {
                Toast.makeText(this, "لطفا ابزار " + blockedApp + " را از دستگاه حذف نمایید", Toast.LENGTH_LONG).show();
                handler.postDelayed(exitTask, 2000);
            } else if (RootDetector.isRooted(this)) {
                Toast.makeText(this, "به دلایل امنیتی، این برنامه روی دستگاه\u200cهای روت\u200cشده اجرا نمی\u200cشود", Toast.LENGTH_LONG).show();
                handler.postDelayed(exitTask, 2000);
            } else if (EmulatorDetector.isEmulator()) {
                Toast.makeText(this, "به دلایل امنیتی، این برنامه روی دستگاه\u200cهای شبیه\u200cساز اجرا نمی\u200cشود", Toast.LENGTH_LONG).show();
                handler.postDelayed(exitTask, 2000);
            } else
                presenter.initialize();

        } else {
            // With no extras at all, the screen reports FAILED_INIT with a null bundle and closes.
            presenter.sendResult(PaymentPresenter.PaymentState.FAILED_INIT, null);
            finish();
        }

        // Fills the header block for the current payment type. This runs after the device checks,
        // whatever their outcome.
        if (type == 2) {

            billHolder.setVisibility(View.VISIBLE);

            // The character at index 11 of billId is read as the bill kind. For example, billId
            // "1234567890123" gives substring "2" and position 2.
            int position = Integer.parseInt(billId.substring(11, 12));

            // The "%1$s %2$s" format joins the generic bill label and the kind's title looked up
            // in BillInfoHelper.
            String billName = String.format("%1$s %2$s", getResources().getString(R.string.bill), getResources().getString(((Integer) BillInfoHelper.getBillInfo(position).get("title")).intValue()));
            billTitle.setText(billName);

            billIcon.setImageResource(((Integer) BillInfoHelper.getBillInfo(position).get("icon1")).intValue());

            billIdText.setText(billId);
            payIdText.setText(payId);

            // For bills, the amount is taken from payId and replaces the value read from the
            // "amount" extra.
            amount = BillInfoHelper.extractAmount(payId);
            DecimalFormat formatter = new DecimalFormat("#,###");
            String formatedNumber = formatter.format(BillInfoHelper.extractAmount(payId));
            amountText.setText(formatedNumber + " ریال");

            chargeHolder.setVisibility(View.GONE);

        } else if (type == 3 || type == 8) {

            chargeHolder.setVisibility(View.VISIBLE);

            Bundle chargeInfoBundle = ProviderInfoHelper.getProviderInfo(providerId);

            // With no topup service code, the title and the shown amount come from chargeAmount.
            // Otherwise amount keeps its extras value until showChargeConfirmation sets it.
            if (topupServiceCode == null) {
                DecimalFormat formatter = new DecimalFormat("#,###");
                String formatedNumber = formatter.format(chargeAmount);
                chargeTitle.setText("شارژ " + formatedNumber + " ریالی " + chargeInfoBundle.getString("name"));
                chargeTitle.setSelected(true);

                amount = chargeAmount;
                amountText.setText(formatedNumber + " ریال");
            }

            chargeIcon.setImageResource(chargeInfoBundle.getInt("logo"));
            // The generic mobile drawable is tinted gray. Provider-specific logos keep their
            // colours.
            if (chargeInfoBundle.getInt("logo") == R.drawable.mobile)
                chargeIcon.setColorFilter(getResources().getColor(R.color.gray_dolphin_SadadPay), PorterDuff.Mode.SRC_IN);
        } else if (type == 1) {
            billHolder.setVisibility(View.GONE);
            chargeHolder.setVisibility(View.GONE);

        } else if (type == 5) {
            billHolder.setVisibility(View.GONE);
            chargeHolder.setVisibility(View.GONE);
            tollHolder.setVisibility(View.VISIBLE);
        } else if (type == 6) {
            billHolder.setVisibility(View.GONE);
            chargeHolder.setVisibility(View.GONE);
            tollHolder.setVisibility(View.VISIBLE);

            // Exit-toll uses the amount from the extras and a title built from the national code.
            // showTrackingInfo sets both the amount text and the toll title.
            showTrackingInfo("عوارض خروج از کشور برای کد ملی " + nationalCode, amount.longValue());
        }

        // Puts the form back into manual entry. The formatter is removed before it is added so it
        // is not attached twice, and the saved card and PIN2 are cleared.
        clearPanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panInput.setText(null);
                panInput.removeTextChangedListener(panTextWatcher);
                panInput.addTextChangedListener(panTextWatcher);
                selectedCard = null;
                panInput.requestFocus();

                pin2Input.setText(null);

                addCardHolder.setVisibility(View.VISIBLE);
                // Outside instant pay, this brings back empty CVV2 and expiry fields for the
                // hand-typed card.
                if (!isInstantPayAllowed())
                    setCardSelected(View_Main.this, true);
            }
        });

        // The PAN field has two watchers: the formatter, and the listener below, which reacts to
        // every text change.
        panInput.addTextChangedListener(panTextWatcher);
        panInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit cancels the pending dynamic-password request, because that request was
                // built from the earlier card number.
                if (paymentHelper != null)
                    paymentHelper.cancel();
                ((ImageView) findViewById(R.id.iv_activity_sadadpay_panbank)).setImageResource(BankResolver.resolveBank(s.toString().replaceAll("-", ""), activity).logoRes);

                // display or hide clear icon
                if (s.length() == 0) {
                    clearPanIcon.setVisibility(View.INVISIBLE);
                } else {
                    clearPanIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Shows the PIN2 clear icon only while the field has text.
        pin2Input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // display or hide clear icon
                if (s.length() == 0) {
                    clearPin2Icon.setVisibility(View.INVISIBLE);
                } else {
                    clearPin2Icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Shows the CVV2 clear icon only while the field has text.
        cvv2Input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // display or hide clear icon
                if (s.length() == 0) {
                    clearCvv2Icon.setVisibility(View.INVISIBLE);
                } else {
                    clearCvv2Icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Tapping the field while a saved card is selected drops that card: the field is emptied,
        // the formatter detached on selection is reattached, and the add-card option comes back.
        panInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCard != null) {
                    selectedCard = null;
                    addCardHolder.setVisibility(View.VISIBLE);

                    panInput.setText("");
                    panInput.addTextChangedListener(panTextWatcher);

                    if (!isInstantPayAllowed())
                        setCardSelected(View_Main.this, true);
                }
            }
        });

        // Does the same reset as the click listener when the field gains focus, so keyboard
        // navigation also leaves saved-card mode.
        panInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedCard != null) {
                        selectedCard = null;
                        addCardHolder.setVisibility(View.VISIBLE);

                        panInput.setText("");
                        panInput.addTextChangedListener(panTextWatcher);

                        if (!isInstantPayAllowed())
                            setCardSelected(View_Main.this, true);
                    }
                }
            }
        });

        clearPin2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pin2Input.setText(null);
                pin2Input.requestFocus();
            }
        });

        clearCvv2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvv2Input.setText(null);
                cvv2Input.requestFocus();
            }
        });

        // Once two month digits are typed, focus moves to the year field.
        expireMonthInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2)
                    expireYearInput.requestFocus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Waits 200 ms before reporting CANCELED and finishing. Each click posts its own Runnable.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelButton.postDelayed(new Runnable() {
                    public void run() {
                        presenter.sendResult(PaymentPresenter.PaymentState.CANCELED, null);
                        finish();
                    }
                }, 200);
            }
        });
        // Waits 200 ms, then runs submitPayment's field checks.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payButton.postDelayed(new Runnable() {
                    public void run() {
                        submitPayment();
                    }
                }, 200);
            }
        });

        // Hides any system keyboard when PIN2 gains focus, because PIN2 is entered through
        // PinDialog.
        pin2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus)
                    hideKeyboard();
            }
        });
        // On finger-up, opens PinDialog seeded with the current trimmed PIN. onSubmit writes the
        // result back and puts the cursor at its end. Returning false lets the EditText handle the
        // touch as usual.
        pin2Input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDialog(new PinDialog(activity, pin2Input.getText().toString().trim(), new PinDialog.PinListener() {
                        @Override
                        public void onSubmit(String pin) {
                            pin2Input.setText(pin);
                            pin2Input.setSelection(pin.length());
                        }
                    }));

                    hideKeyboard();
                }
                return false;
            }
        });
        cvv2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus)
                    hideKeyboard();
            }
        });
        // Works like the PIN2 touch handler, but after CVV2 is entered for a hand-typed card,
        // focus and the keyboard move on to the expiry month.
        cvv2Input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDialog(new Cvv2Dialog(activity, cvv2Input.getText().toString().trim(), new Cvv2Dialog.Cvv2Listener() {
                        @Override
                        public void onCvv2Entered(String cvv2) {
                            cvv2Input.setText(cvv2);
                            cvv2Input.setSelection(cvv2.length());
                            if (selectedCard == null) {
                                expireMonthInput.requestFocus();
                                // showKeyboardFor posts the request with a 50 ms delay, so the
                                // keyboard is asked for after the focus change has been applied.
                                showKeyboardFor(View_Main.this, expireMonthInput);
                            }
                        }
                    }));

                    hideKeyboard();
                }
                return false;
            }
        });
        // Toggles the add-card checkbox image and flag. Unchecking hides the description and stops
        // its animation. Checking shows it with a shake only on an untrusted device with
        // saveCardWithSms set.
        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCardChecked) {
                    addCardCheckbox.setImageResource(R.drawable.ic_check_off);
                    addCardChecked = false;
                    addCardDescLayout.setAnimation(null);
                    addCardDescLayout.setVisibility(View.INVISIBLE);
                } else {
                    addCardCheckbox.setImageResource(R.drawable.ic_check_on);
                    addCardChecked = true;
                    if (!SessionStore.isTrustedDevice(View_Main.this, phoneNumber) && saveCardWithSms && !SessionStore.isTrustedDevice(View_Main.this, phoneNumber)) {
                        addCardDescLayout.setVisibility(View.VISIBLE);
                        addCardDescLayout.startAnimation(shakeAnimation);
                    }
                }
            }
        });
    }

    /**
     * The secure flag is cleared and the session timer stopped before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        clearSecureFlag();
        if (sessionTimer != null)
            sessionTimer.cancel();
        super.onDestroy();
        // Only when the activity is really finishing are all four dialogs dismissed and their
        // references dropped, so none of them outlives the activity's window.
        if (isFinishing()) {
            dismissDialog(progressDialog);
            progressDialog = null;
            dismissDialog(confirmDialog);
            confirmDialog = null;
            dismissDialog(messageDialog);
            messageDialog = null;
            dismissDialog(receiptDialog);
            receiptDialog = null;
        }
    }

    /**
     * Sets the exit animation for this screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.come_out, R.anim.go_in);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the entry animation pair.
        overridePendingTransition(R.anim.come_in, R.anim.go_out);
        // Focus moves from the PAN field to its container. The PAN focus listener, which drops a
        // selected saved card, then fires only on a later focus gain.
        panInput.clearFocus();
        findViewById(R.id.am_pan_rl).requestFocus();
    }

    /**
     * Used by showReceipt and onDestroy, so the receipt itself can be captured.
     */
    private void clearSecureFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void close() {
        finish();
    }

    /**
     * Builds the payment ticket from the current fields. Outside instant pay the expiry is year
     * then month, so year "05" and month "03" give "0503", and the last argument is 4. In instant
     * pay, the fixed expiry and CVV2 constants are sent and the last argument is 2. The token is
     * empty when no saved card is selected.
     */
    @Override
    public final CardPaymentTicket getPaymentInfo() {
        CardPaymentTicket cardPaymentTicket =
                (!isInstantPayAllowed()) ?
                        new CardPaymentTicket(
                                this,
                                pin2Input.getText().toString().trim(),
                                panInput.getText().toString().trim().replaceAll("-", ""),
                                expireYearInput.getText().toString().trim() +
                                        expireMonthInput.getText().toString().trim(),
                                cvv2Input.getText().toString().trim(),
                                amount,
                                SessionStore.getServerTime(this),
                                selectedCard != null ? selectedCard.token : "",
                                4) :
                        new CardPaymentTicket(
                                this,
                                pin2Input.getText().toString().trim(),
                                panInput.getText().toString().trim().replaceAll("-", ""),
                                dummyExpiryDate,
                                dummyCvv2,
                                amount,
                                SessionStore.getServerTime(this),
                                selectedCard != null ? selectedCard.token : "",
                                2);
        return cardPaymentTicket;
    }

    /**
     * Builds the card-holder request with the user id from SessionStore, the bare PAN and an empty
     * ReservedModel serialised as JSON. The expiry is year plus month outside instant pay and
     * empty in instant pay.
     */
    @Override
    public final CardHolderInfo getBalanceRequest() {
        return !isInstantPayAllowed() ?
                new CardHolderInfo(
                        activity,
                        SessionStore.getUserId(activity),
                        "",
                        expireYearInput.getText().toString().trim() +
                                expireMonthInput.getText().toString().trim(),
                        panInput.getText().toString().trim().replaceAll("-", ""),
                        new Gson().toJson(new ReservedModel())
                ) :
                new CardHolderInfo(
                        activity,
                        SessionStore.getUserId(activity),
                        "",
                        "",
                        panInput.getText().toString().trim().replaceAll("-", ""),
                        new Gson().toJson(new ReservedModel())
                );
    }

    /**
     * The presenter learns through this whether the user asked to add the card.
     */
    @Override
    public final boolean isBalanceRefreshNeeded() {
        return addCardChecked;
    }

    /**
     * True only for a bill (type 2) with billEnabled, or a charge (type 3) with chargeEnabled.
     * Type 8 uses the charge header but is not included here.
     */
    public final boolean isInstantPayAllowed() {
        return (type == 2 && billEnabled) || (type == 3 && chargeEnabled);
    }

    /**
     * Hiding removes the CVV2 and expiry blocks. Showing restores them and also makes the add-card
     * holder visible again.
     */
    private void setCardFieldsHidden(boolean hidden) {
        if (hidden) {
            cvv2Layout.setVisibility(View.GONE);
            expireDateLayout.setVisibility(View.GONE);
        } else {
            cvv2Layout.setVisibility(View.VISIBLE);
            expireDateLayout.setVisibility(View.VISIBLE);
            addCardHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showDialog skips a dialog that is already showing, so repeated calls with true do not stack.
     */
    @Override
    public final void showLoading(boolean visible) {
        if (visible)
            showDialog(progressDialog);
        else
            dismissDialog(progressDialog);
    }

    /**
     * Stops the session countdown so it cannot click cancel after this point. It expects
     * sessionTimer to exist already.
     */
    @Override
    public final void prepareActivation() {
        sessionTimer.cancel();
    }

    /**
     * Checks the fields in order and stops at the first failure with an error on that field: PAN
     * (manual entry only), then PIN2, then, outside instant pay, CVV2, month and year. Only when
     * every check passes does presenter.startPayment() run.
     */
    private void submitPayment() {

        String pan = panInput.getText().toString().replaceAll("-", "");

        if (selectedCard == null)
            if (TextUtils.getTrimmedLength(pan) != 16 || !TextUtils.isDigitsOnly(pan) || !BankResolver.isValidPan(pan)) {
                panInput.setError(ErrorTextBuilder.buildErrorText("شماره کارت صحیح نیست", this));
                panInput.requestFocus();
                return;
            } else
                panInput.setError(null);

        // PIN2 must be 5 to 12 characters after trimming. For example, 4 or 13 characters are
        // rejected.
        if (TextUtils.getTrimmedLength(pin2Input.getText()) < 5 || TextUtils.getTrimmedLength(pin2Input.getText()) > 12) {
            pin2Input.setError(ErrorTextBuilder.buildErrorText("رمز وارد شده صحیح نیست", this));
            return;
        } else
            pin2Input.setError(null);

        if (!isInstantPayAllowed()) {
            // CVV2 must be 3 or 4 characters after trimming.
            if (TextUtils.getTrimmedLength(cvv2Input.getText()) < 3 || TextUtils.getTrimmedLength(cvv2Input.getText()) > 4) {
                cvv2Input.setError(ErrorTextBuilder.buildErrorText("\u200fCVV2 وارد شده صحیح نیست", this));
                return;
            } else
                cvv2Input.setError(null);

            // The expiry is needed only for a hand-typed card or a saved card without a stored
            // expiry. The month is rejected when empty, 0 or above 12.
            if (!isInstantPayAllowed() && (selectedCard == null || (selectedCard != null && !selectedCard.hasExpDate)))
                if (TextUtils.getTrimmedLength(expireMonthInput.getText()) == 0 || Integer.parseInt(expireMonthInput.getText().toString()) == 0 || Integer.parseInt(expireMonthInput.getText().toString()) > 12) {
                    expireMonthInput.setError(ErrorTextBuilder.buildErrorText("ماه انقضای کارت صحیح نیست", this));
                    expireMonthInput.requestFocus();
                    return;
                } else {
                    expireMonthInput.setError(null);
                    // A single-digit month is padded, so "3" becomes "03", which keeps the
                    // year+month string four characters long.
                    if (TextUtils.getTrimmedLength(expireMonthInput.getText()) == 1)
                        expireMonthInput.setText("0" + expireMonthInput.getText());
                }

            if (selectedCard == null || selectedCard != null && !selectedCard.hasExpDate) {
                // The year must be exactly two characters, such as "05".
                if (TextUtils.getTrimmedLength(expireYearInput.getText()) != 2) {
                    expireYearInput.setError(ErrorTextBuilder.buildErrorText("سال انقضای کارت صحیح نیست", this));
                    expireYearInput.requestFocus();
                    return;
                } else
                    expireYearInput.setError(null);
            }
        }
        presenter.startPayment();
    }

    /**
     * Null-tolerant, and it does not call show again on a dialog that is already visible.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Null-tolerant, so callers can pass dialogs that were never created.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The keyboard is hidden through the focused view's window token. With nothing focused,
     * nothing is done.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Static so dialog callbacks can call it with the activity. The 50 ms delay lets the preceding
     * requestFocus take effect before showSoftInput.
     */
    public static void showKeyboardFor(final View_Main activity, final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
        }, 50);
    }

    /**
     * Wraps the ticket into a purchase request. The buy token is sent only for express purchase
     * (type 4), orderId is sent as a string, a null invoiceId becomes empty, and the amount comes
     * from the ticket rather than the field.
     */
    @Override
    public final PurchaseRequest createPurchaseRequest(CardPaymentTicket cardPaymentTicket) {

        return new PurchaseRequest(
                this,
                cardPaymentTicket,
                terminalId,
                merchantId,

                type == 4 ? buyToken : "",
                cardPaymentTicket.amount,
                orderId.toString(),
                invoiceId != null ? invoiceId : "",
                multiplexData,
                "",
                getTokenToAdvice);
    }

    /**
     * Starts the ten-minute session countdown. It expects sessionTimer to have been created by the
     * Runnable posted in onCreate.
     */
    @Override
    public final void finishCardLoading() {
        sessionTimer.start();
    }

    /**
     * Shows the message with a return button. The close callback does nothing, so the user stays
     * on the form and can try again.
     */
    @Override
    public final void showError(String message) {
        messageDialog = new MessageDialog(this, message, "بازگشت", true, new MessageDialog.MessageListener() {
            @Override
            public void onClosed() {

            }
        });
        showDialog(messageDialog);

    }

    /**
     * Replaces the amount with the value confirmed by the presenter and shows the provider name
     * and text in the charge title. For example, 50000 is shown as "50,000 ریال".
     */
    @Override
    public final void showChargeConfirmation(String text, long amount) {
        this.amount = amount;
        Bundle chargeInfoBundle = ProviderInfoHelper.getProviderInfo(providerId);
        chargeTitle.setText(chargeInfoBundle.getString("name") + " - " + text);
        chargeTitle.setSelected(true);

        DecimalFormat formatter = new DecimalFormat("#,###");
        String formatedNumber = formatter.format(amount);
        amountText.setText(formatedNumber + " ریال");

    }

    /**
     * The dialog has an exit button. Closing it reports FAILED_PAYMENT and ends the screen.
     */
    @Override
    public final void showUnavailableMessage(String text) {
        messageDialog = new MessageDialog(
                this, text, "خروج", false,
                new MessageDialog.MessageListener() {
                    @Override
                    public void onClosed() {
                        presenter.sendResult(PaymentPresenter.PaymentState.FAILED_PAYMENT, null);
                        finish();
                    }
                }
        );

        showDialog(messageDialog);
    }


    /**
     * Attaches the saved cards as suggestions. With a threshold of 1, the dropdown filters from
     * the first character typed.
     */
    @Override
    public final void setCards(ArrayList<CardInfo> cards) {
        cardAdapter = new BankAdapter(this, cards);
        panInput.setAdapter(cardAdapter);
        panInput.setThreshold(1);
        // Setting the field to its own text on each touch runs the watchers and the adapter filter
        // again. The cursor position is saved first and restored afterwards. Returning false keeps
        // normal touch handling.
        panInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int cursorPosition = panInput.getSelectionStart();
                panInput.setText(panInput.getText());
                panInput.setSelection(cursorPosition);
                return false;
            }
        });
        panInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The formatter is detached before the adapter writes the chosen card's text into
                // the field.
                panInput.removeTextChangedListener(panTextWatcher);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(panInput.getWindowToken(), 0);

                // Picking a card clears PIN2 and any PAN error. Outside instant pay, the expiry
                // block is hidden when the card already has a stored expiry.
                selectedCard = cardAdapter.getItem(position);
                pin2Input.setText("");
                panInput.setError(null);

                if (!isInstantPayAllowed())
                    if (selectedCard.hasExpDate)
                        expireDateLayout.setVisibility(View.GONE);
                    else
                        expireDateLayout.setVisibility(View.VISIBLE);

                // false means a saved card: the add-card option is hidden and its flag cleared.
                setCardSelected(View_Main.this, false);
            }

        });
    }

    /**
     * Used for tolls. It sets the amount and the formatted amount text, and puts the given text in
     * the toll title.
     */
    @Override
    public final void showTrackingInfo(String toString, long amount) {
        this.amount = amount;
        DecimalFormat formatter = new DecimalFormat("#,###");
        String formatedNumber = formatter.format(this.amount);
        amountText.setText(formatedNumber + " ریال");

        tollTitle.setText(toString);
    }

    /**
     * An empty store name hides the merchant title. A non-null logo is decoded by the presenter
     * into a bitmap, and otherwise the logo view is hidden.
     */
    @Override
    public final void showMerchant(MerchantVerifyResponse merchantVerifyResponse) {
        if (!TextUtils.isEmpty(merchantVerifyResponse.merchantVerify.storeName))
            merchantTitle.setText(getString(R.string.label_merchant) + " " + merchantVerifyResponse.merchantVerify.storeName);
        else
            merchantTitle.setVisibility(View.GONE);

        if (merchantVerifyResponse.merchantVerify.storeLogo != null) {
            merchantLogo.setVisibility(View.VISIBLE);
            merchantLogo.setImageBitmap(presenter.decodeImage(
                    merchantVerifyResponse.merchantVerify.storeLogo));
        } else
            merchantLogo.setVisibility(View.GONE);
    }

    /**
     * The session countdown is stopped first so it cannot cancel while the receipt is open. The
     * custom receipt needs both a non-zero logo and a non-empty description.
     */
    @Override
    public final void showReceipt(PaymentResult paymentResult) {
        prepareActivation();
        if (receiptLogo == 0 || TextUtils.isEmpty(receiptDescription))
            receiptDialog = new SuccessDialog(this, paymentResult, type);
        else
            receiptDialog = new SuccessDialog(this, paymentResult, type, receiptLogo, receiptDescription);

        // The secure flag is lifted before the receipt is shown, so the receipt can be captured.
        clearSecureFlag();

        showDialog(receiptDialog);
    }

    /**
     * Static helper on the activity's views. true (manual entry) shows and empties CVV2 and expiry
     * with their errors, and if add-card is checked shows the description unless the device is
     * trusted. false (saved card) hides the add-card option, unchecks it and stops the description
     * animation.
     */
    public static void setCardSelected(View_Main activity, boolean isManually) {
        if (isManually) {
            activity.cvv2Layout.setVisibility(View.VISIBLE);
            activity.cvv2Input.setText("");
            activity.cvv2Input.setError(null);
            activity.expireDateLayout.setVisibility(View.VISIBLE);
            activity.expireMonthInput.setText("");
            activity.expireYearInput.setText("");
            activity.expireMonthInput.setError(null);
            activity.expireYearInput.setError(null);
            if (activity.addCardChecked) {
                if (!SessionStore.isTrustedDevice(activity, activity.phoneNumber)) {
                    activity.addCardDescLayout.setVisibility(View.VISIBLE);
                    activity.addCardDescLayout.startAnimation(activity.shakeAnimation);
                } else {
                    activity.addCardDescLayout.setAnimation(null);
                    activity.addCardDescLayout.setVisibility(View.GONE);
                }
            }
        } else {
            activity.addCardHolder.setVisibility(View.GONE);
            activity.addCardChecked = false;
            activity.addCardDescLayout.setAnimation(null);
        }
    }

    /**
     * A payment-type value of 2 turns on instant pay. A charge with chargeEnabled hides the card
     * fields. A bill hides them only when the amount is at most 2000000 rials: 1500000 gets
     * instant pay, while 2500000 forces billEnabled to false and shows the fields.
     */
    @Override
    public final void showConfig(InitResponse initResponse) {
        chargeEnabled = initResponse.chargePaymentType == 2;
        billEnabled = initResponse.billPaymentType == 2;
        if (type == 3) {
            if (chargeEnabled)
                setCardFieldsHidden(true);
        } else if (type == 2) {
            if (amount <= 2000000 && billEnabled)
                setCardFieldsHidden(true);
            else {
                billEnabled = false;
                setCardFieldsHidden(false);
            }
        }

    }
}
