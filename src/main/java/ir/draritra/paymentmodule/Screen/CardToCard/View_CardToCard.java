/*
 * Runs the card-to-card transfer screen. It collects a source card, either typed in or picked from
 * saved cards, plus PIN2, CVV2, expiry, a destination card and an amount, checks them, and passes
 * request objects to CardToCardPresenter. The presenter calls back through the CardToCardView
 * overrides at the end of the class to fill the bank gallery and card suggestions, toggle the
 * loader, start or cancel the timer, and show the confirmation dialog and then the receipt. The
 * fields selectedCard, binIssuers, twoStepRequired and addCardChecked link the input listeners to
 * submitPayment and to the OTP request.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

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
import android.view.KeyEvent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.draritra.paymentmodule.Helper.AppDetector;
import ir.draritra.paymentmodule.Helper.BankAdapter;
import ir.draritra.paymentmodule.Helper.BankResolver;
import ir.draritra.paymentmodule.Helper.EmulatorDetector;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Helper.InstantAutoCompleteTextView;
import ir.draritra.paymentmodule.Helper.MaskTransformation;
import ir.draritra.paymentmodule.Helper.OtpRequester;
import ir.draritra.paymentmodule.Helper.RootDetector;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Model.request.CardRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardholder.ReservedModel;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardRequest;
import ir.draritra.paymentmodule.Model.request.cardtocard.CardToCardVerifyRequest;
import ir.draritra.paymentmodule.Model.response.card.CardInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Screen.CardToCard.dialogs.CardToCardReceiptDialog;
import ir.draritra.paymentmodule.Screen.Main.PaymentPresenter;
import ir.draritra.paymentmodule.Screen.base.BasePaymentActivity;
import ir.draritra.paymentmodule.ui.AmountTextWatcher;
import ir.draritra.paymentmodule.ui.CardNumberFormatter;
import ir.draritra.paymentmodule.ui.Cvv2Dialog;
import ir.draritra.paymentmodule.ui.ErrorTextBuilder;
import ir.draritra.paymentmodule.ui.LoaderDialog;
import ir.draritra.paymentmodule.ui.MessageDialog;
import ir.draritra.paymentmodule.ui.PinDialog;
import ir.draritra.paymentmodule.ui.SuccessDialog;

import java.util.ArrayList;

/**
 * Activity that implements the view side of the card-to-card contract. Its presenter field comes
 * from BasePaymentActivity and is set in onCreate, before any listener that calls it is attached.
 */
public class View_CardToCard extends BasePaymentActivity<CardToCardContract.CardToCardCallback> implements CardToCardContract.CardToCardView {

    /**
     * Holds this same activity. It is set in onCreate and read through getActivity by the
     * anonymous listeners.
     */
    public Activity activity;
    /**
     * Horizontal strip of accepted banks. showCardIssuers fills it and wires its arrows.
     */
    public Gallery_CardToCard gallery;
    public FrameLayout galleryContainer;
    public ImageView galleryLeft, galleryRight;
    public InstantAutoCompleteTextView panInput;
    public ImageView clearPanIcon;
    public EditText destPanInput;
    public ImageView clearPanToIcon;
    public EditText pin2Input;
    public ImageView clearPin2Icon;
    public ImageView clearCvv2Icon;
    public EditText cvv2Input;
    public EditText amountInput;
    public EditText expireMonthInput;
    public EditText expireYearInput;
    public Button payButton;
    public Button cancelButton;
    /**
     * Session countdown. It is assigned inside a runnable posted from onCreate, so it stays null
     * until the main loop runs that runnable; startTimer and cancelTimer dereference it.
     */
    public CountDownTimer timer;
    public TextView toolbarTitle, toolbarSubtitle;
    public LoaderDialog loader;
    public MessageDialog messageDialog;
    public SuccessDialog successDialog;
    public OtpRequester otpRequester;
    /**
     * Issuer list shown in the gallery. filterIssuers replaces it with a copy holding one entry
     * per bank, and clearBankList empties it.
     */
    public ArrayList<CardIssuerInfo> issuers;
    /**
     * Full BIN list that isSupportedBin and requiresTwoStep check against. It keeps every BIN even
     * after issuers is deduplicated, and clearBankList does not reset it.
     */
    public ArrayList<CardIssuerInfo> binIssuers;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread.
     */
    public Handler uiHandler = new Handler();
    public LinearLayout toolbarBack;
    public LinearLayout toolbarInfo;
    public ir.draritra.paymentmodule.Screen.CardToCard.dialogs.CardToCardEstelamDialog estelamDialog;
    /**
     * Holder name from the last transfer-info response. showSuccess passes it to the receipt
     * dialog.
     */
    public String fullName;
    public LinearLayout cardToCardHolder;
    public Animation shakeAnimation;
    public BankAdapter bankAdapter;
    public TextView dynamicPassText;
    public LinearLayout expireDateLayout;
    public LinearLayout addCardHolder;
    public TextView addCardText;
    public TextView sourcesText;
    public LinearLayout addCardLayout;
    public ImageView addCardCheckbox;
    /**
     * True while the save-card checkbox is ticked. toggleAddCard flips it,
     * setCardFieldsVisible(false) resets it, and isAddCardChecked and isCardVerifyRequired report
     * it to the presenter.
     */
    public boolean addCardChecked = false;
    /**
     * Two-step flag of the source card's BIN. The PAN text watcher recomputes it whenever the
     * error is cleared, and it is handed to the confirmation dialog in showEstelam.
     */
    public boolean twoStepRequired = false;
    public LinearLayout otpRequestLayout;
    public LinearLayout infoLayout;

    /**
     * Saved card chosen from the suggestion list, or null when the source card is typed by hand. A
     * non-null value skips source-PAN validation and sends the card's token instead of its number.
     */
    public CardInfo selectedCard = null;
    public LinearLayout cvv2Layout;
    /**
     * One formatter instance, built around panInput, that is attached to both panInput and
     * destPanInput.
     */
    public CardNumberFormatter cardNumberFormatter;

    /**
     * Values read from the launching intent in onCreate and passed on to the presenter and to each
     * transfer request.
     */
    public String appId, userName, password, cardToCardToken, phoneNumber, merchantId, terminalId;

    /**
     * Routes back presses through the cancel button, so they take the same path: a 200 ms delay, a
     * CANCELED result, then finish.
     */
    @Override
    public void onBackPressed() {
        cancelButton.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing false sets FLAG_SECURE, which keeps the window out of screenshots and non-secure
        // displays while card data is on screen. onDestroy passes true to clear it.
        setSecureFlag(false);

        setContentView(R.layout.activity_sadadpay_cardtocard);
        activity = this;
        otpRequester = new OtpRequester();
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        appId = getIntent().getStringExtra("appId");
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
        cardToCardToken = getIntent().getStringExtra("cardToCardToken");
        // Like the extras above, these read through getStringExtra, so an intent without an
        // extras bundle gives null here.
        phoneNumber = getIntent()
                .getStringExtra("phoneNumber");
        terminalId = getIntent()
                .getStringExtra("terminalId");
        merchantId = getIntent()
                .getStringExtra("merchantId");
        // The presenter gets every credential and identifier read above; later requests also carry
        // userName, password and cardToCardToken themselves.
        presenter = new CardToCardPresenter(this, this, appId, userName, password, cardToCardToken, phoneNumber, terminalId, merchantId);

//Init ui elements
        findViewById(R.id.tv_toolbar_trial).setVisibility(View.VISIBLE);

        this.toolbarBack = (LinearLayout) findViewById(R.id.ll_toolbar_back);

        this.dynamicPassText = (TextView) findViewById(R.id.tvDynamicPass);
        this.otpRequestLayout = (LinearLayout) findViewById(R.id.ll_otp_request);
        this.infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        this.toolbarInfo = (LinearLayout) findViewById(R.id.ll_toolbar_info);
        this.toolbarTitle = (TextView) findViewById(R.id.amt_toolbar_title_Tv);
        this.toolbarSubtitle = (TextView) findViewById(R.id.amt_toolbar_subtitle_Tv);
        this.toolbarTitle.setTypeface(FontHelper.getTypeface(this));
        this.toolbarSubtitle.setTypeface(FontHelper.getTypeface(this));

        this.cardToCardHolder = (LinearLayout) findViewById(R.id.holder_cardtocard);
        this.gallery = (Gallery_CardToCard) findViewById(R.id.gallery_cardtocard);
        this.galleryContainer = (FrameLayout) findViewById(R.id.frame_gallery_container);
        this.galleryLeft = (ImageView) findViewById(R.id.iv_cardtocard_gallery_left);
        this.galleryRight = (ImageView) findViewById(R.id.iv_cardtocard_gallery_right);
        this.panInput = (InstantAutoCompleteTextView) findViewById(R.id.am_pan_Et);
        this.clearPanIcon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_pan);
        this.destPanInput = (EditText) findViewById(R.id.am_panTo_Et);
        this.clearPanToIcon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_panTo);

        this.pin2Input = (EditText) findViewById(R.id.am_pin2_Et);
        this.pin2Input.setTransformationMethod(new MaskTransformation());
        this.clearPin2Icon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_pin2);
        this.clearCvv2Icon = (ImageView) findViewById(R.id.iv_activity_sadadpay_clear_cvv2);
        this.cvv2Input = (EditText) findViewById(R.id.am_cvv2_Et);
        this.cvv2Input.setTransformationMethod(new MaskTransformation());
        this.cvv2Layout = (LinearLayout) findViewById(R.id.am_cvv2_Ll);
        this.amountInput = (EditText) findViewById(R.id.am_amount_Et);
        this.expireMonthInput = (EditText) findViewById(R.id.am_expireDateMonth_Et);
        this.expireYearInput = (EditText) findViewById(R.id.am_expireDateYear_Et);
        this.expireDateLayout = (LinearLayout) findViewById(R.id.am_expireDate_Ll);
        this.addCardHolder = (LinearLayout) findViewById(R.id.holder_addcard);
        this.payButton = (Button) findViewById(R.id.am_pay_Bt);
        this.cancelButton = (Button) findViewById(R.id.am_cancel_Bt);
        this.addCardLayout = (LinearLayout) findViewById(R.id.am_addCard_Ll);
        this.addCardCheckbox = (ImageView) findViewById(R.id.iv_addCard_checkbox);
        this.addCardText = (TextView) findViewById(R.id.am_addCard_Tv);
        this.sourcesText = (TextView) findViewById(R.id.tv_cardtocard_sources);


        addCardText.setTypeface(FontHelper.getTypeface(activity));
        sourcesText.setTypeface(FontHelper.getTypeface(activity));
        panInput.setTypeface(FontHelper.getTypeface(this));
        destPanInput.setTypeface(FontHelper.getTypeface(this));
        pin2Input.setTypeface(FontHelper.getTypeface(this));
        cvv2Input.setTypeface(FontHelper.getTypeface(this));
        amountInput.setTypeface(FontHelper.getTypeface(this));
        expireMonthInput.setTypeface(FontHelper.getTypeface(this));
        expireYearInput.setTypeface(FontHelper.getTypeface(this));
        payButton.setTypeface(FontHelper.getTypeface(this));
        cancelButton.setTypeface(FontHelper.getTypeface(this));
        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);


        ((TextView) findViewById(R.id.am_panTitle_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_panToTitle_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_amountTitle_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_pin2Title_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_cvv2Title_Tv)).setTypeface(FontHelper.getTypeface(this));
        ((TextView) findViewById(R.id.am_expireDateTitle_Tv)).setTypeface(FontHelper.getTypeface(this));

        // Focus starts on the source-card field. This runs before panInput's focus listener is
        // attached, so it does not reset any selection.
        this.panInput.requestFocus();

        this.toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // One primary colour tints the underline backgrounds of every input; SRC_IN keeps each
        // drawable's shape and replaces its colour.
        int color = getResources().getColor(R.color.colorPrimary_SadadPay);
        this.panInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.destPanInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.amountInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        cardNumberFormatter = new CardNumberFormatter(this.panInput);

        this.pin2Input.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // PIN2 and CVV2 are typed through their own dialogs, so the system keyboard is kept from
        // opening on focus. The call exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            this.pin2Input.setShowSoftInputOnFocus(false);
            this.cvv2Input.setShowSoftInputOnFocus(false);
        }


        this.cvv2Input.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.expireMonthInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.expireYearInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        loader = new LoaderDialog(this);

        // Posted with zero delay, so the timer object is created only after onCreate returns.
        // Nothing here starts it; that happens when the presenter calls startTimer.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten-minute session countdown shown on the cancel button
                setCountDownTimer(View_CardToCard.this, new CountDownTimer(600000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into minutes and seconds, zero-padding values
                        // under 10. For example, 125000 ms gives seconds 125, minutes 2 and sec 5,
                        // which shows as "(02:05)" after the label.
                        Long seconds = (millisUntilFinished / 1000),
                                minutes = seconds / 60,
                                sec = seconds % 60;
                        getCancelButton(View_CardToCard.this).setText(new StringBuilder("انصراف (")
                                .append(((minutes > 9) ? minutes.intValue() : ("0" + minutes)))
                                .append(":")
                                .append(((sec > 9) ? sec.intValue() : ("0" + sec)))
                                .append(")")
                                .toString());
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the screen cancels itself through the same
                        // cancel-button path as a manual cancel.
                        getCancelButton(View_CardToCard.this).performClick();
                    }
                });
            }
        }, 0);

        // Requests a one-time password for the source card. A typed PAN must pass the same checks
        // as in submitPayment, and an amount must be present, before anything is sent.
        otpRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dashes added by the formatter are stripped so the length and digit checks see 16
                // bare digits.
                String pan = getPanInput(View_CardToCard.this).getText().toString().replaceAll("-", "");
                if (selectedCard == null) {
                    if (TextUtils.isEmpty(pan.trim())) {
                        getPanInput(View_CardToCard.this).setError(ErrorTextBuilder.buildErrorText("لطفا کارت مبدا جهت دریافت رمز پویا را وارد نمایید", View_CardToCard.this));
                        getPanInput(View_CardToCard.this).requestFocus();
                        return;
                    } else if (TextUtils.getTrimmedLength(pan) != 16 || !TextUtils.isDigitsOnly(pan) || !BankResolver.isValidPan(pan)) {
                        getPanInput(View_CardToCard.this).setError(ErrorTextBuilder.buildErrorText("شماره کارت صحیح نیست", View_CardToCard.this));
                        getPanInput(View_CardToCard.this).requestFocus();
                        return;
                    } else if (!isSupportedBin(View_CardToCard.this, getPanInput(View_CardToCard.this).getText().toString())) {
                        getPanInput(View_CardToCard.this).setError(ErrorTextBuilder.buildErrorText("این بانک در حال حاضر پشتیبانی نمی\u200cشود", View_CardToCard.this));
                        getPanInput(View_CardToCard.this).requestFocus();
                        return;
                    }
                    getPanInput(View_CardToCard.this).setError(null);
                }

                // Removes the Arabic thousands separator, ASCII commas and Arabic commas added for
                // display. For example, "1,250,000" becomes "1250000".
                String amount = getAmountInput(View_CardToCard.this).getText().toString().trim().replaceAll("\u066c", "").replaceAll(",", "").replaceAll("،", "");
                if (amount.length() == 0) {
                    getAmountInput(View_CardToCard.this).setError("لطفا مبلغ را وارد نمایید");
                    getAmountInput(View_CardToCard.this).requestFocus();
                    return;
                }
                CardRequest request = new CardRequest(View_CardToCard.this);
                // The amount is only checked for being non-empty here; the minimum of 10000 is
                // enforced in submitPayment, not for OTP requests.
                request.amount = Long.valueOf(amount).longValue();
                request.cardAcqId = merchantId;
                request.terminalId = terminalId;
                request.requestType = 22;
                // A saved card is identified by its token, while a typed card goes through
                // encryptPan, so the OTP request never carries both.
                CardInfo card = selectedCard;
                if (card == null) {
                    request.encryptPan(pan);
                } else {
                    request.token = card.token;
                }
                // The OTP layout is passed in so the requester can drive that control. Any pending
                // request is cancelled from the PAN text watcher when the source card changes.
                getOtpRequester(View_CardToCard.this).requestOtp(View_CardToCard.this, request, getOtpRequestLayout(View_CardToCard.this));
            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtpRequester.showInfo(View_CardToCard.this);
            }
        });

        // An intent without extras cannot carry the credentials, so the screen reports FAILED_INIT
        // at once. Otherwise the device checks run in order, and only a device that passes all
        // three reaches presenter.initialize.
        if (getIntent().getExtras() != null) {
            // Shared runnable for the three rejection cases. After 2000 ms it reports CANCELED
            // with an empty bundle and finishes, which leaves time for the long toast to be read.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    presenter.sendResult(PaymentPresenter.PaymentState.CANCELED, Bundle.EMPTY);
                    finish();
                }
            };
            // A non-null result names the blocked app found on the device, and that name is put
            // into the toast.
            String suspiciousApp = AppDetector.findBlockedApp(this);
            if (suspiciousApp != null) {
                Toast.makeText(this, "لطفا ابزار " + suspiciousApp + " را از دستگاه حذف نمایید", Toast.LENGTH_LONG).show();
                handler.postDelayed(r, 2000);
            } else if (RootDetector.isRooted(this)) {
                Toast.makeText(this, "به دلایل امنیتی، این برنامه روی دستگاه\u200cهای روت\u200cشده اجرا نمی\u200cشود", Toast.LENGTH_LONG).show();
                handler.postDelayed(r, 2000);
            } else if (EmulatorDetector.isEmulator()) {
                Toast.makeText(this, "به دلایل امنیتی، این برنامه روی دستگاه\u200cهای شبیه\u200cساز اجرا نمی\u200cشود", Toast.LENGTH_LONG).show();
                handler.postDelayed(r, 2000);
            } else {
                presenter.initialize();
            }
        } else {
            presenter.sendResult(PaymentPresenter.PaymentState.FAILED_INIT, null);
            // finish does not return from onCreate, so the listener setup below still runs on the
            // closing activity.
            finish();
        }

        // Resets the source card to manual entry. It removes and re-adds the formatter so exactly
        // one copy is attached (it may have been removed by a suggestion pick), clears
        // selectedCard and PIN2, and brings back the CVV2, expiry and save-card fields.
        this.clearPanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPanInput(View_CardToCard.this).setText(null);
                getPanInput(View_CardToCard.this).setError(null);
                getPanInput(View_CardToCard.this).removeTextChangedListener(cardNumberFormatter);
                getPanInput(View_CardToCard.this).addTextChangedListener(cardNumberFormatter);
                selectedCard = null;
                getPanInput(View_CardToCard.this).requestFocus();
                getPin2Input(View_CardToCard.this).setText(null);
                setCardFieldsVisible(View_CardToCard.this, true);
            }
        });
        // Clears the destination card. The remove-then-add pair keeps a single formatter
        // registration on destPanInput.
        this.clearPanToIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDestPanInput(View_CardToCard.this).setText(null);
                getDestPanInput(View_CardToCard.this).setError(null);
                getDestPanInput(View_CardToCard.this).removeTextChangedListener(cardNumberFormatter);
                getDestPanInput(View_CardToCard.this).addTextChangedListener(cardNumberFormatter);
                getDestPanInput(View_CardToCard.this).requestFocus();
            }
        });

        this.panInput.addTextChangedListener(cardNumberFormatter);
        // Runs after cardNumberFormatter because it was added second. It cancels any pending OTP
        // request, since that was made for the old card, and updates the bank logo, the BIN error
        // and twoStepRequired on every edit.
        this.panInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (getOtpRequester(View_CardToCard.this) != null) {
                    getOtpRequester(View_CardToCard.this).cancel();
                }
                String cardNumber = s.toString().replaceAll("-", "");
                ImageView bank = (ImageView) findViewById(R.id.iv_activity_sadadpay_panbank);
                // BankResolver returns an item for any prefix, so the logo follows the digits as
                // they are typed.
                GalleryItem b = BankResolver.resolve(cardNumber, getActivity(View_CardToCard.this));
                bank.setImageResource(b.imageRes);
                // An unsupported bank is reported only once more than 6 digits are present. With 6
                // or fewer, or a supported BIN, the error is cleared and twoStepRequired is
                // recomputed; under 6 digits that recompute yields false.
                if (cardNumber.length() > 6 && !isSupportedBin(View_CardToCard.this, cardNumber)) {
                    if (cardNumber.length() != 0) {
                        getPanInput(View_CardToCard.this).setError("این بانک در حال حاضر پشتیبانی نمی\u200cشود");
                    }
                } else {
                    getPanInput(View_CardToCard.this).setError(null);
                    twoStepRequired = requiresTwoStep(View_CardToCard.this, cardNumber);
                }

                if (cardNumber.length() == 0)
                    getClearPanIcon(View_CardToCard.this).setVisibility(View.INVISIBLE);
                else
                    getClearPanIcon(View_CardToCard.this).setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the field while a saved card is shown drops back to manual entry. The formatter
        // was detached when the card was picked, so it is added back here.
        panInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCard != null) {
                    selectedCard = null;
                    getPanInput(View_CardToCard.this).setText("");
                    getPanInput(View_CardToCard.this).addTextChangedListener(cardNumberFormatter);
                    setCardFieldsVisible(View_CardToCard.this, true);
                }
            }
        });

        // Gaining focus has the same effect as the tap handler above, so reaching the field by
        // keyboard navigation also leaves saved-card mode.
        panInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (selectedCard != null) {
                        selectedCard = null;
                        getPanInput(View_CardToCard.this).setText("");
                        getPanInput(View_CardToCard.this).addTextChangedListener(cardNumberFormatter);
                        setCardFieldsVisible(View_CardToCard.this, true);
                    }
                }
            }
        });

        this.pin2Input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is hidden while the field is empty and shown once it holds text.
                // The CVV2, destination and source watchers use the same rule.
                if (s.length() == 0)
                    getClearPin2Icon(View_CardToCard.this).setVisibility(View.INVISIBLE);
                else
                    getClearPin2Icon(View_CardToCard.this).setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.cvv2Input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    getClearCvv2Icon(View_CardToCard.this).setVisibility(View.INVISIBLE);
                else
                    getClearCvv2Icon(View_CardToCard.this).setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        this.destPanInput.addTextChangedListener(cardNumberFormatter);
        this.destPanInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ImageView bankTo = (ImageView) findViewById(R.id.iv_activity_sadadpay_panbankTo);
                GalleryItem b = BankResolver.resolve(s.toString().replaceAll("-", ""), getActivity(View_CardToCard.this));
                bankTo.setImageResource(b.imageRes);
                if (s.length() == 0)
                    getClearPanToIcon(View_CardToCard.this).setVisibility(View.INVISIBLE);
                else
                    getClearPanToIcon(View_CardToCard.this).setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        this.clearPin2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPin2Input(View_CardToCard.this).setText(null);
                getPin2Input(View_CardToCard.this).requestFocus();
            }
        });
        this.clearCvv2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCvv2Input(View_CardToCard.this).setText(null);
                getCvv2Input(View_CardToCard.this).requestFocus();
            }
        });

        // Moves on to the year as soon as two month digits are present, for example after typing
        // "0" then "7".
        this.expireMonthInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2) {
                    getExpireYearInput(View_CardToCard.this).requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 200 ms delay lets the button's press feedback show before the result is sent
                // and the activity closes.
                getCancelButton(View_CardToCard.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.sendResult(PaymentPresenter.PaymentState.CANCELED, null);
                        finish();
                    }
                }, 200);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 200 ms delay before validation and submission; each tap posts its own run
                // of submitPayment.
                getPayButton(View_CardToCard.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        submitPayment(View_CardToCard.this);
                    }
                }, 200);
            }
        });
        this.pin2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Whenever PIN2 gains focus the soft keyboard is hidden, because input comes from
                // PinDialog.
                if (hasFocus) {
                    hideKeyboard(View_CardToCard.this);
                }
            }
        });
        this.pin2Input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On touch release a new PinDialog opens, pre-filled with the current PIN2; the
                // result is written back with the cursor at the end. Returning false lets the
                // EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDialog(new PinDialog(getActivity(View_CardToCard.this), getPin2Input(View_CardToCard.this).getText().toString().trim(),
                            new PinDialog.PinListener() {
                                @Override
                                public void onSubmit(String pin) {
                                    getPin2Input(View_CardToCard.this).setText(pin);
                                    getPin2Input(View_CardToCard.this).setSelection(pin.length());
                                }
                            }));
                    hideKeyboard(View_CardToCard.this);
                }
                return false;
            }
        });
        this.cvv2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard(View_CardToCard.this);
                }
            }
        });
        this.cvv2Input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDialog(new Cvv2Dialog(getActivity(View_CardToCard.this), getCvv2Input(View_CardToCard.this).getText().toString().trim(),
                            new Cvv2Dialog.Cvv2Listener() {
                                @Override
                                public void onCvv2Entered(String cvv2) {
                                    getCvv2Input(View_CardToCard.this).setText(cvv2);
                                    getCvv2Input(View_CardToCard.this).setSelection(cvv2.length());
                                    // For a typed card the next step is the expiry, so focus moves
                                    // to the month field and the keyboard is shown. For a saved
                                    // card the expiry fields may be hidden, so focus stays put.
                                    if (selectedCard == null) {
                                        getExpireMonthInput(View_CardToCard.this).requestFocus();
                                        showKeyboard(View_CardToCard.this, getExpireMonthInput(View_CardToCard.this));
                                    }
                                }
                            }));
                    hideKeyboard(View_CardToCard.this);
                }
                return false;
            }
        });

        this.amountInput.addTextChangedListener(new AmountTextWatcher(this.amountInput));

        addCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAddCard(View_CardToCard.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears FLAG_SECURE before teardown, reversing the call in onCreate.
        setSecureFlag(true);
        super.onDestroy();
        // Dialogs are dismissed and released only when the activity is really finishing, not when
        // it is destroyed for a configuration change.
        if (isFinishing()) {
            dismissDialog(loader);
            loader = null;
            dismissDialog(messageDialog);
            messageDialog = null;
            dismissDialog(successDialog);
            successDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit animation pair is applied on every pause, and the matching entry pair in
        // onResume.
        overridePendingTransition(R.anim.come_out, R.anim.go_in);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.come_in, R.anim.go_out);
        // Leaves panInput unfocused on each resume by moving focus to its container.
        this.panInput.clearFocus();
        findViewById(R.id.am_pan_rl).requestFocus();
    }

    /**
     * Static accessors like this let the anonymous listeners read the activity's fields through an
     * explicit instance.
     */
    public static Activity getActivity(View_CardToCard card) {
        return card.activity;
    }

    public static OtpRequester getOtpRequester(View_CardToCard card) {
        return card.otpRequester;
    }

    /**
     * Stores the timer on the activity and returns the same object.
     */
    public static CountDownTimer setCountDownTimer(View_CardToCard card, CountDownTimer countDownTimer) {
        card.timer = countDownTimer;
        return countDownTimer;
    }

    public static Button getCancelButton(View_CardToCard card) {
        return card.cancelButton;
    }

    public static InstantAutoCompleteTextView getPanInput(View_CardToCard card) {
        return card.panInput;
    }

    public static EditText getPin2Input(View_CardToCard card) {
        return card.pin2Input;
    }

    public static EditText getCvv2Input(View_CardToCard card) {
        return card.cvv2Input;
    }

    /**
     * Static forwarders to the private BIN checks for use from the anonymous listeners.
     */
    public static boolean requiresTwoStep(View_CardToCard card, String pan) {
        return card.requiresTwoStep(pan);
    }

    public static boolean isSupportedBin(View_CardToCard card, String pan) {
        return card.isSupportedBin(pan);
    }

    /**
     * Null-tolerant dismiss, used for dialogs that may never have been created.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Switches the form between typed-card and saved-card layouts. Showing clears the CVV2 and
     * expiry text and errors and shows the save-card option. Hiding leaves CVV2 on screen, hides
     * the expiry and save-card rows, and resets addCardChecked.
     */
    public static void setCardFieldsVisible(View_CardToCard card, boolean visible) {
        if (visible) {
            card.cvv2Layout.setVisibility(View.VISIBLE);
            card.cvv2Input.setText("");
            card.cvv2Input.setError(null);
            card.expireDateLayout.setVisibility(View.VISIBLE);
            card.expireMonthInput.setText("");
            card.expireYearInput.setText("");
            card.expireMonthInput.setError(null);
            card.expireYearInput.setError(null);
            card.addCardHolder.setVisibility(View.VISIBLE);
        } else {
            card.expireDateLayout.setVisibility(View.GONE);
            card.addCardHolder.setVisibility(View.GONE);
            card.addCardChecked = false;
        }
    }

    public static ImageView getClearPanIcon(View_CardToCard card) {
        return card.clearPanIcon;
    }

    public static ImageView getClearPanToIcon(View_CardToCard card) {
        return card.clearPanToIcon;
    }

    public static ImageView getClearPin2Icon(View_CardToCard card) {
        return card.clearPin2Icon;
    }

    public static ImageView getClearCvv2Icon(View_CardToCard card) {
        return card.clearCvv2Icon;
    }

    public static EditText getDestPanInput(View_CardToCard card) {
        return card.destPanInput;
    }

    /**
     * Checks the first six digits of the PAN against binIssuers. With no list loaded, null or
     * empty, every card counts as supported; a PAN with fewer than 6 digits after removing dashes
     * is rejected. For example, "1234-5678-..." is compared as "123456".
     */
    private boolean isSupportedBin(String pan) {
        if (binIssuers == null || binIssuers.size() == 0)
            return true;
        pan = pan.replaceAll("-", "");
        if (pan.length() < 6)
            return false;
        pan = pan.substring(0, 6);
        for (CardIssuerInfo info : binIssuers) {
            if (info.issuerBin.equals(pan)) {
                return true;
            }
        }
        return false;
    }

    public static EditText getAmountInput(View_CardToCard card) {
        return card.amountInput;
    }

    public static EditText getExpireYearInput(View_CardToCard card) {
        return card.expireYearInput;
    }

    public static EditText getExpireMonthInput(View_CardToCard card) {
        return card.expireMonthInput;
    }

    /**
     * Returns the two-step flag of the issuer whose BIN matches the first six characters; if
     * several match, the last one wins. A PAN shorter than 6 characters or a null binIssuers
     * throws inside the try, and the method returns false.
     */
    private boolean requiresTwoStep(String pan) {
        try {
            pan = pan.substring(0, 6);
            CardIssuerInfo card = new CardIssuerInfo();
            for (CardIssuerInfo info : binIssuers) {
                if (info.issuerBin.equals(pan)) {
                    card = info;
                }
            }
            return card.twoStepVerification;
        } catch (Exception e) {
            return false;
        }
    }

    public static LinearLayout getOtpRequestLayout(View_CardToCard card) {
        return card.otpRequestLayout;
    }

    public static LinearLayout getExpireDateLayout(View_CardToCard card) {
        return card.expireDateLayout;
    }

    public static Gallery_CardToCard getGallery(View_CardToCard card) {
        return card.gallery;
    }

    public static Button getPayButton(View_CardToCard card) {
        return card.payButton;
    }

    /**
     * Hides the keyboard only when a view holds focus, since the window token comes from that
     * view.
     */
    public static void hideKeyboard(View_CardToCard card) {
        View view = card.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) card.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a dialog only if it exists and is not already on screen, so calling setLoading(true)
     * twice does not show the loader twice.
     */
    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The 50 ms delay gives the focus change requested just before time to take effect before the
     * keyboard is asked to show for the view.
     */
    public static void showKeyboard(final View_CardToCard card, final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) card.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 50);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking only that field.
     * The order is source PAN (typed cards only), PIN2, CVV2, expiry year and month (when no
     * stored expiry), destination PAN, then amount. Once every check passes it shows the loader
     * and sends one CardToCardRequest through presenter.requestTransfer.
     */
    public static void submitPayment(View_CardToCard card) {
        if (card.selectedCard == null) {
            String pan = card.panInput.getText().toString().replaceAll("-", "");

            if (TextUtils.isEmpty(pan.trim())) {
                card.panInput.setError(ErrorTextBuilder.buildErrorText("لطفا کارت مبدا را وارد نمایید", card));
                card.panInput.requestFocus();
                return;
            } else if (TextUtils.getTrimmedLength(pan) != 16 || !TextUtils.isDigitsOnly(pan) || !BankResolver.isValidPan(pan)) {
                card.panInput.setError(ErrorTextBuilder.buildErrorText("شماره کارت صحیح نیست", card));
                card.panInput.requestFocus();
                return;
            } else if (!card.isSupportedBin(card.panInput.getText().toString())) {
                card.panInput.setError(ErrorTextBuilder.buildErrorText("این بانک در حال حاضر پشتیبانی نمی\u200cشود", card));
                card.panInput.requestFocus();
                return;
            }
            card.panInput.setError(null);
        }

        // PIN2 must be 5 to 12 characters after trimming. This check, like the CVV2 one, sets an
        // error without moving focus.
        if (TextUtils.getTrimmedLength(card.pin2Input.getText()) < 5 ||
                TextUtils.getTrimmedLength(card.pin2Input.getText()) > 12) {
            card.pin2Input.setError(ErrorTextBuilder.buildErrorText("رمز وارد شده صحیح نیست", card));
            return;
        }
        card.pin2Input.setError(null);

        // CVV2 is accepted at 3 or 4 trimmed characters.
        if (TextUtils.getTrimmedLength(card.cvv2Input.getText()) < 3 ||
                TextUtils.getTrimmedLength(card.cvv2Input.getText()) > 4) {
            card.cvv2Input.setError(ErrorTextBuilder.buildErrorText("\u200fCVV2 وارد شده صحیح نیست", card));
            return;
        }
        card.cvv2Input.setError(null);
        // The expiry is required for typed cards and for saved cards without a stored expiry. The
        // year is checked before the month and must be exactly two characters.
        if (card.selectedCard == null || (!card.selectedCard.hasExpDate)) {
            if (TextUtils.isEmpty(card.expireYearInput.getText())) {
                card.expireYearInput.setError(ErrorTextBuilder.buildErrorText("لطفا سال انقضای کارت را وارد نمایید", card));
                card.expireYearInput.requestFocus();
                return;
            } else if (TextUtils.getTrimmedLength(card.expireYearInput.getText()) != 2) {
                card.expireYearInput.setError(ErrorTextBuilder.buildErrorText("سال انقضای کارت صحیح نیست", card));
                card.expireYearInput.requestFocus();
                return;
            }
            card.expireYearInput.setError(null);
        }

        if (card.selectedCard == null || (!card.selectedCard.hasExpDate)) {
            if (TextUtils.isEmpty(card.expireMonthInput.getText())) {
                card.expireMonthInput.setError(ErrorTextBuilder.buildErrorText("لطفا ماه انقضای کارت را وارد نمایید", card));
                card.expireMonthInput.requestFocus();
                return;
            } else if (TextUtils.getTrimmedLength(card.expireMonthInput.getText()) == 0 || Integer.parseInt(card.expireMonthInput.getText().toString()) == 0 || Integer.parseInt(card.expireMonthInput.getText().toString()) > 12) {
                card.expireMonthInput.setError(ErrorTextBuilder.buildErrorText("ماه انقضای کارت صحیح نیست", card));
                card.expireMonthInput.requestFocus();
                return;
            }
            card.expireMonthInput.setError(null);

            // A one-digit month is padded, so "7" becomes "07". This keeps the year+month string
            // built below at four characters, for example year "05" and month "07" give "0507".
            if (TextUtils.getTrimmedLength(card.expireMonthInput.getText()) == 1) {
                card.expireMonthInput.setText("0" + card.expireMonthInput.getText());
            }
        }

        String destPan = card.destPanInput.getText().toString().replaceAll("-", "");
        if (TextUtils.isEmpty(destPan.trim())) {
            card.destPanInput.setError(ErrorTextBuilder.buildErrorText("لطفا کارت مقصد را وارد نمایید", card));
            card.destPanInput.requestFocus();
            return;
        } else if (TextUtils.getTrimmedLength(destPan) != 16 || !TextUtils.isDigitsOnly(destPan) || !BankResolver.isValidPan(destPan)) {
            card.destPanInput.setError(ErrorTextBuilder.buildErrorText("شماره کارت مقصد صحیح نیست", card));
            card.destPanInput.requestFocus();
            return;
        }
        card.destPanInput.setError(null);

        // Separators are stripped as in the OTP handler. The result must parse to at least 10000,
        // so "9,999" is rejected and "10,000" accepted.
        String amount = card.amountInput.getText().toString().trim().replaceAll("\u066c", "").replaceAll(",", "").replaceAll("،", "");
        if (amount.length() == 0) {
            card.amountInput.setError("لطفا مبلغ را وارد نمایید");
            card.amountInput.requestFocus();
            return;
        } else if (Long.parseLong(amount) < 10000) {
            card.amountInput.setError("مبلغ صحیح نیست");
            card.amountInput.requestFocus();
            return;
        }

        // The loader is shown before the request is sent; the presenter is expected to call
        // setLoading(false) when the request completes.
        card.setLoading(true);
        CardToCardRequest req;
        // A typed card sends its PAN and entered expiry with an empty token. A saved card sends
        // the field's current text as the PAN, together with its token.
        if (card.selectedCard == null) {
            req = new CardToCardRequest(card.activity, card.userName, card.password, card.cardToCardToken,
                    new CardToCardRequest.CardToCardParam(card.panInput.getText().toString().trim().replaceAll("-", ""),
                            card.pin2Input.getText().toString().trim(),
                            card.cvv2Input.getText().toString().trim(),
                            card.expireYearInput.getText().toString().trim() + card.expireMonthInput.getText().toString().trim(),
                            amount,
                            card.destPanInput.getText().toString().trim().replaceAll("-", ""),
                            card.phoneNumber,
                            SessionStore.getLocalIpAddress(),
                            SessionStore.getDeviceId(card.activity),
                            "Android",
                            System.getProperty("http.agent"),
                            "",
                            ""
                    )
            );
        } else {
            // A saved card with a stored expiry sends a fixed placeholder; otherwise the entered expiry is sent
            req = new CardToCardRequest(card.activity, card.userName, card.password, card.cardToCardToken,
                    new CardToCardRequest.CardToCardParam(card.panInput.getText().toString().trim().replaceAll("-", ""),
                            card.pin2Input.getText().toString().trim(),
                            card.cvv2Input.getText().toString().trim(),
                            card.selectedCard.hasExpDate ? "0012" : card.expireYearInput.getText().toString().trim() + card.expireMonthInput.getText().toString().trim(),
                            amount,
                            card.destPanInput.getText().toString().trim().replaceAll("-", ""),
                            card.phoneNumber,
                            SessionStore.getLocalIpAddress(),
                            SessionStore.getDeviceId(card.activity),
                            "Android",
                            System.getProperty("http.agent"),
                            "",
                            card.selectedCard.token
                    )
            );
        }
        // From here the presenter takes over, and its response comes back through showTransferInfo
        // or showError.
        card.presenter.requestTransfer(req);
    }

    // Keeps one gallery entry per bank, skipping the "other" bank
    private void filterIssuers() {
        // Two BINs that resolve to the same bank title keep only the first, in list order. For
        // example, BINs A, B and C where A and C belong to one bank give [A, B]. The result
        // replaces issuers only; binIssuers still holds every BIN.
        ArrayList<CardIssuerInfo> newIssuers = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (CardIssuerInfo info : issuers) {
            GalleryItem bank = BankResolver.resolve(info.issuerBin, this);
            if (!titles.contains(bank.title) && !bank.title.equals(getResources().getString(R.string.other))) {
                newIssuers.add(info);
                titles.add(bank.title);
            }
        }
        this.issuers = newIssuers;
    }

    /**
     * Flips the save-card flag and swaps the checkbox image to match it.
     */
    public static void toggleAddCard(View_CardToCard card) {
        if (card.addCardChecked) {
            card.addCardCheckbox.setImageResource(R.drawable.ic_check_off);
            card.addCardChecked = false;
        } else {
            card.addCardCheckbox.setImageResource(R.drawable.ic_check_on);
            card.addCardChecked = true;
        }
    }

    @Override
    public final void closeScreen() {
        finish();
    }

    @Override
    public final CardHolderInfo getCardHolderInfo() {
        // Builds the data used to save the card: the CVV2, expiry as year+month, the PAN without
        // dashes and an empty ReservedModel serialised with Gson. It reads the inputs as they are
        // when the presenter calls it.
        return new CardHolderInfo(activity, SessionStore.getUserId(activity), cvv2Input.getText().toString().trim(), expireYearInput.getText().toString().trim() + expireMonthInput.getText().toString().trim(), panInput.getText().toString().trim().replaceAll("-", ""), new Gson().toJson(new ReservedModel()));
    }

    @Override
    public final boolean isAddCardChecked() {
        return addCardChecked;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        // Shows or hides the loader through the null-tolerant helpers.
        if (isLoading) {
            showDialog(loader);
        } else {
            dismissDialog(loader);
        }
    }

    @Override
    public final void startTimer() {
        timer.start();
    }

    private void setSecureFlag(boolean flag) {
        if (flag) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public final void cancelTimer() {
        timer.cancel();
    }

    @Override
    public final void showMessage(String message) {
        // A new dialog is created for every message and replaces the messageDialog field, so
        // onDestroy dismisses only the latest one. Closing it does nothing beyond dismissal.
        messageDialog = new MessageDialog(this, message, "بازگشت",
                true, new MessageDialog.MessageListener() {
            @Override
            public void onClosed() {
            }
        });
        showDialog(messageDialog);
    }

    @Override
    public final void showCardSuggestions(ArrayList<CardInfo> cards) {
        // Suggestions appear after one typed character because of the threshold of 1.
        bankAdapter = new BankAdapter(this, cards);
        panInput.setAdapter(bankAdapter);
        panInput.setThreshold(1);
        // This replaces the touch listener; it re-sets the current text and restores the caret to
        // where it was before the touch. Returning false lets normal touch handling continue.
        panInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int pos = getPanInput(View_CardToCard.this).getSelectionStart();
                getPanInput(View_CardToCard.this).setText(getPanInput(View_CardToCard.this).getText());
                getPanInput(View_CardToCard.this).setSelection(pos);
                return false;
            }
        });
        panInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a saved card detaches the formatter so the adapter's text for the card
                // is not re-dashed. It hides the keyboard, clears PIN2 and the PAN error, and
                // switches to the saved-card layout.
                getPanInput(View_CardToCard.this).removeTextChangedListener(cardNumberFormatter);
                InputMethodManager in = (InputMethodManager) getActivity(View_CardToCard.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getPanInput(View_CardToCard.this).getWindowToken(), 0);
                selectedCard = bankAdapter.getItem(i);
                getPin2Input(View_CardToCard.this).setText("");
                getPanInput(View_CardToCard.this).setError(null);
                setCardFieldsVisible(View_CardToCard.this, false);
                // setCardFieldsVisible(false) has just hidden the expiry, so it is shown again
                // when the card has no stored expiry, since submitPayment will then ask for one.
                if (selectedCard.hasExpDate) {
                    getExpireDateLayout(View_CardToCard.this).setVisibility(View.GONE);
                } else {
                    getExpireDateLayout(View_CardToCard.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public final void showCardIssuers(BinSearchResult result) {
        // Both lists start empty, so a null result leaves the screen accepting every BIN and hides
        // the gallery.
        issuers = new ArrayList<>();
        binIssuers = new ArrayList<>();
        if (result != null) {
            ArrayList<CardIssuerInfo> filteredResult = new ArrayList<>();
            for (CardIssuerInfo info : result.results) {
                // Each issuer is copied with only its BIN and two-step flag. Both fields then
                // point to the same copied list until filterIssuers gives issuers its own
                // deduplicated one.
                filteredResult.add(new CardIssuerInfo(info.issuerBin, info.twoStepVerification));
            }
            issuers = filteredResult;
            binIssuers = filteredResult;
        }
        if (issuers.size() == 0) {
            sourcesText.setText("کارت\u200c به \u200cکارت");
            galleryContainer.setVisibility(View.GONE);
        } else {
            filterIssuers();
            GalleryAdapter adapter = new GalleryAdapter(this, issuers);
            gallery.setAdapter(adapter);
            // Rounds the constant down to a multiple of the issuer count, so the selected position
            // is a whole number of cycles. For example, with 4 issuers 1073741823 % 4 is 3 and the
            // selection is 1073741820.
            gallery.setSelection(1073741823 - 1073741823 % issuers.size());
            // The size is taken after deduplication. With more than 5 banks the arrows move the
            // strip; with 5 or fewer the strip is frozen on the middle entry with arrows hidden,
            // for example index 2 for 4 banks.
            if (issuers.size() > 5) {
                gallery.setSelection(1073741823 - 1073741823 % issuers.size());
                galleryLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getGallery(View_CardToCard.this).onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
                    }
                });
                galleryRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getGallery(View_CardToCard.this).scrollNext();
                    }
                });
            } else {
                // Returning true consumes every touch, so a strip with few banks cannot be
                // dragged.
                gallery.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                gallery.setSelection(issuers.size() / 2);
                // Removes every pending callback and message from the gallery's handler, so
                // nothing queued on it runs for a short strip.
                gallery.handler.removeCallbacksAndMessages(null);
                galleryRight.setVisibility(View.GONE);
                galleryLeft.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showSuccess(TransferStatus response) {
        // The confirmation dialog is closed before the receipt opens, and fullName from
        // showEstelam labels the receipt.
        if (estelamDialog != null && estelamDialog.isShowing())
            estelamDialog.dismiss();
        new CardToCardReceiptDialog(this, response, fullName).show();
    }

    @Override
    public final void showEstelam(TransferInfo transferInfo, final CardToCardVerifyRequest req) {
        // Saves the holder name for the receipt, then opens a confirmation dialog with the amount
        // (commas removed), the transfer info and twoStepRequired.
        fullName = transferInfo.fullName;
        String finalAmount = getAmountInput(this).getText().toString().trim().replaceAll(",", "");
        estelamDialog = new ir.draritra.paymentmodule.Screen.CardToCard.dialogs.CardToCardEstelamDialog(this, finalAmount, req, transferInfo, new ir.draritra.paymentmodule.Screen.CardToCard.dialogs.CardToCardEstelamDialog.ConfirmListener() {
            @Override
            public void onConfirm(String string) {
                // The code entered in the dialog is written onto the same request object and sent
                // back through verifyTransfer.
                req.verificationCode = string;
                presenter.verifyTransfer(req);
            }
        }, twoStepRequired);
        estelamDialog.show();
    }

    // The presenter's names for the screen's methods above.
    @Override
    public final void showError(String error) {
        showMessage(error);
    }

    @Override
    public final boolean isCardVerifyRequired() {
        // Card verification is requested exactly when the save-card box is ticked.
        return isAddCardChecked();
    }

    @Override
    public final void clearError() {
        // Clears only the source-card error; errors on other fields stay.
        panInput.setError(null);
    }

    @Override
    public final void showCards(ArrayList<CardInfo> cards) {
        showCardSuggestions(cards);
    }

    @Override
    public final void showBankList(BinSearchResult binSearchResult) {
        showCardIssuers(binSearchResult);
    }

    @Override
    public final void clearBankList() {
        // Empties only the gallery list; binIssuers keeps the old BINs for the support and
        // two-step checks.
        issuers = new ArrayList<>();
    }

    @Override
    public final void showTransferInfo(TransferInfo transferInfo, CardToCardVerifyRequest transferRequest) {
        showEstelam(transferInfo, transferRequest);
    }

    @Override
    public final void showTransferStatus(TransferStatus transferStatus) {
        showSuccess(transferStatus);
    }
}
