/*
 * Collects a code of up to four digits through its own on-screen keypad instead of the system
 * keyboard. The digits live in the public cvv2 field; each key listener changes that string,
 * directly or through appendDigit, and then copies it into cvv2Edit, whose text watcher shows or
 * hides the clear icon. The done key hands the trimmed code to Cvv2Listener and dismisses the
 * dialog, while the back area, back press and outside touch dismiss it without notifying the
 * listener.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Helper.MaskTransformation;
import ir.draritra.paymentmodule.R;

public final class Cvv2Dialog extends Dialog {

    public TextView titleText;
    public EditText cvv2Edit;
    public Activity activity;
    /**
     * Holds the digits as entered, and cvv2Edit only displays them. It must be non-null, since
     * onCreate and appendDigit call length() on it.
     */
    public String cvv2;
    /**
     * Called only by the done key, and nothing there checks it for null, so it must be set before
     * that key is pressed.
     */
    public Cvv2Listener listener;
    public LinearLayout keyboard;

    public Button zeroKey;
    public Button oneKey;
    public Button twoKey;
    public Button threeKey;
    public Button fourKey;
    public Button fiveKey;
    public Button sixKey;
    public Button sevenKey;
    public Button eightKey;
    public Button nineKey;
    public ImageButton backKey;
    public ImageButton doneKey;
    public LinearLayout backLayout;
    public ImageView clearIcon;
    public Cvv2Dialog(Activity activity, String cvv2, Cvv2Listener listener) {
        super(activity);
        this.activity = activity;
        this.cvv2 = cvv2;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inputcvv2_sadadpay);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));

        // Back press and outside touch close the dialog without calling the listener.
        setCancelable(true);
        backLayout = findViewById(R.id.ll_dialog_back);
        clearIcon = findViewById(R.id.iv_dialogcvv2_clear);
        titleText = findViewById(R.id.tv_dialogcvv2_title);
        titleText.setTypeface(FontHelper.regular(activity));
        cvv2Edit = findViewById(R.id.et_dialogcvv2_cvv2);
        cvv2Edit.setTypeface(FontHelper.regular(activity));
        // Only the text shown on screen passes through MaskTransformation; the cvv2 field keeps
        // the digits.
        cvv2Edit.setTransformationMethod(new MaskTransformation());
        // setShowSoftInputOnFocus exists only from API 21; the focus and touch handlers below also
        // hide the system keyboard, on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cvv2Edit.setShowSoftInputOnFocus(false);
        }
        cvv2Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    hideKeyboard(Cvv2Dialog.this);
                }
            }
        });
        // Hides the system keyboard each time a finger lifts; returning false lets the field still
        // handle the touch itself, for example to place the cursor.
        cvv2Edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    Cvv2Dialog.hideKeyboard(Cvv2Dialog.this);
                }
                return false;
            }
        });
        cvv2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length is never negative, so the two branches cover every case: any text shows
                // the icon and an empty field hides it.
                if (charSequence.length() > 0)
                    clearIcon.setVisibility(View.VISIBLE);
                else if (charSequence.length() == 0)
                    clearIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without reporting the code to the listener.
                dismiss();
            }
        });
        keyboard = findViewById(R.id.keyboard);
        // The watcher is already attached, so this also updates the clear icon; the check at the
        // end of onCreate sets it again from the trimmed text.
        cvv2Edit.setText(cvv2);
        cvv2Edit.setSelection(cvv2.length());
        clearIcon.setOnClickListener(new Cvv2ClearClickListener(this));
        // Keys are looked up inside the keyboard container, and each digit key gets its own
        // listener class that appends that one digit.
        zeroKey = keyboard.findViewById(R.id.key_zero_sadadpay);
        zeroKey.setTypeface(FontHelper.bold(activity));
        zeroKey.setOnClickListener(new Cvv2ZeroKeyListener(this));
        oneKey = keyboard.findViewById(R.id.key_one_sadadpay);
        oneKey.setTypeface(FontHelper.bold(activity));
        oneKey.setOnClickListener(new Cvv2OneKeyListener(this));
        twoKey = keyboard.findViewById(R.id.key_two_sadadpay);
        twoKey.setTypeface(FontHelper.bold(activity));
        twoKey.setOnClickListener(new Cvv2TwoKeyListener(this));
        threeKey = keyboard.findViewById(R.id.key_three_sadadpay);
        threeKey.setTypeface(FontHelper.bold(activity));
        threeKey.setOnClickListener(new Cvv2ThreeKeyListener(this));
        fourKey = keyboard.findViewById(R.id.key_four_sadadpay);
        fourKey.setTypeface(FontHelper.bold(activity));
        fourKey.setOnClickListener(new Cvv2FourKeyListener(this));
        fiveKey = keyboard.findViewById(R.id.key_five_sadadpay);
        fiveKey.setTypeface(FontHelper.bold(activity));
        fiveKey.setOnClickListener(new Cvv2FiveKeyListener(this));
        sixKey = keyboard.findViewById(R.id.key_six_sadadpay);
        sixKey.setTypeface(FontHelper.bold(activity));
        sixKey.setOnClickListener(new Cvv2SixKeyListener(this));
        sevenKey = keyboard.findViewById(R.id.key_seven_sadadpay);
        sevenKey.setTypeface(FontHelper.bold(activity));
        sevenKey.setOnClickListener(new Cvv2SevenKeyListener(this));
        eightKey = keyboard.findViewById(R.id.key_eight_sadadpay);
        eightKey.setTypeface(FontHelper.bold(activity));
        eightKey.setOnClickListener(new Cvv2EightKeyListener(this));
        nineKey = keyboard.findViewById(R.id.key_nine_sadadpay);
        nineKey.setTypeface(FontHelper.bold(activity));
        nineKey.setOnClickListener(new Cvv2NineKeyListener(this));
        backKey = keyboard.findViewById(R.id.key_back_sadadpay);
        backKey.setOnClickListener(new Cvv2BackKeyListener(this));
        doneKey = keyboard.findViewById(R.id.key_done_sadadpay);
        doneKey.setOnClickListener(new Cvv2DoneKeyListener(this));
        // Uses the trimmed length, so a code made only of spaces hides the icon even though the
        // watcher showed it.
        if (cvv2Edit.getText().toString().trim().length() > 0)
            clearIcon.setVisibility(View.VISIBLE);
        else
            clearIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the focused view's window token; if nothing in the dialog has focus, the method does
     * nothing.
     */
    public static void hideKeyboard(Cvv2Dialog dialog) {
        View view = dialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) dialog.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Appends a digit while the code is shorter than four characters.
    public static void appendDigit(Cvv2Dialog dialog, String key) {
        // At four characters further presses are ignored: with "123", pressing 4 gives "1234", and
        // pressing 5 after that changes nothing. setText also runs the text watcher, so the clear
        // icon appears.
        if (dialog.cvv2.length() < 4) {
            dialog.cvv2 = new StringBuilder().append(dialog.cvv2).append(key).toString();
            dialog.cvv2Edit.setText(dialog.cvv2);
            dialog.cvv2Edit.setSelection(dialog.cvv2.length());
        }
    }

    /**
     * Static accessor that Cvv2DoneKeyListener uses to reach the listener.
     */
    public static Cvv2Listener getListener(Cvv2Dialog dialog) {
        return dialog.listener;
    }

    /**
     * Receives the trimmed code when the done key is pressed; no other way of closing the dialog
     * calls it.
     */
    public interface Cvv2Listener {
        void onCvv2Entered(String cvv2);
    }
}
