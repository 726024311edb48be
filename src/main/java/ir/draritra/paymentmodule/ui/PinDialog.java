/*
 * Shows a title, a masked pin field and an on-screen digit keypad in a dialog, keeping the entered
 * pin in the public pin field that the keypad listeners edit directly. onCreate must run before
 * any listener can fire, since it looks up every view and attaches one listener object per key,
 * each holding this dialog. Digit keys go through appendDigit, backspace and clear change pin
 * themselves, and done reads the field and passes its trimmed text to the PinListener. A
 * TextWatcher shows the clear button while the field has text, and the system keyboard is
 * suppressed so only the keypad enters digits.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.Helper.MaskTransformation;

/**
 * Dialog for entering a pin with a custom keypad.
 */
public final class PinDialog extends Dialog {

    /**
     * Context of pin dialog.
     */
    public Activity activity;
    /**
     * Input pin.
     */
    public String pin;
    /**
     * Listener to respond when the pin is entered.
     */
    public PinListener listener;
    /**
     * Clear button.
     */
    public ImageView clearButton;
    /**
     * Title of dialog.
     */
    public TextView title;
    /**
     * EditText for entering pin.
     */
    public EditText pinField;
    /**
     * Linearlayout for background.
     */
    public LinearLayout backLayout;
    /**
     * Custom keyboard.
     */
    public LinearLayout keyboard;

    /**
     * Digit keys, each given the keypad typeface and a listener that appends its own digit.
     */
    public Button zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton;
    /**
     * Backspace and submit keys; unlike the digit keys they get listeners but no typeface.
     */
    public ImageButton backButton, doneButton;

    /**
     * Creates a new instance of Pin Dialog.
     *
     * @param activity Context to show dialog in it.
     * @param pin      Default pin to be inserted.
     * @param listener An instance of PinListener to respond event of submit.
     */
    public PinDialog(Activity activity, String pin, PinListener listener) {
        super(activity);
        this.activity = activity;
        // onCreate and appendDigit call length() on this value, so it must not be null; an empty
        // string starts with no pin.
        this.pin = pin;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires window features to be requested before setContentView, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inputpin_sadadpay);
        //noinspection ConstantConditions
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));
        // Lets the back key cancel the dialog, which closes it without calling the listener.
        setCancelable(true);

        clearButton = (ImageView) findViewById(R.id.iv_dialogpin_clear);
        title = (TextView) findViewById(R.id.tv_dialogpin_title);
        title.setTypeface(FontHelper.getDefaultTypeface(activity));
        pinField = (EditText) findViewById(R.id.et_dialogpin_pin);
        pinField.setTypeface(FontHelper.getDefaultTypeface(activity));
        backLayout = (LinearLayout) findViewById(R.id.ll_dialog_back);
        // The transformation only changes how the text is drawn; getText and pin still hold the
        // real characters.
        pinField.setTransformationMethod(new MaskTransformation());
        // setShowSoftInputOnFocus exists only from API 21, so on older devices only the focus and
        // touch listeners below keep the system keyboard hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pinField.setShowSoftInputOnFocus(false);
        }
        pinField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus)
                    hideKeyboard(PinDialog.this);
            }
        });

        pinField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false lets the field still handle the touch for focus and cursor
                // placement; the keyboard is hidden when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideKeyboard(PinDialog.this);
                }
                return false;
            }
        });
        keyboard = (LinearLayout) findViewById(R.id.keyboard);

        // The TextWatcher is not attached yet, so this setText does not update the clear button;
        // the check at the end of onCreate does that.
        pinField.setText(pin);
        pinField.setSelection(pin.length());

        pinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int i2) {
                // Visibility follows the raw length, so a field holding only spaces still shows
                // the clear button here.
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else if (charSequence.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        // Tapping the background layout closes the dialog without calling the listener.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        clearButton.setOnClickListener(new ClearClickListener(this));

        // Keys are searched inside the keyboard layout rather than the whole dialog.
        zeroButton = (Button) keyboard.findViewById(R.id.key_zero_sadadpay);
        zeroButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        zeroButton.setOnClickListener(new KeyZeroClickListener(this));

        oneButton = (Button) keyboard.findViewById(R.id.key_one_sadadpay);
        oneButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        oneButton.setOnClickListener(new KeyOneClickListener(this));

        twoButton = (Button) keyboard.findViewById(R.id.key_two_sadadpay);
        twoButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        twoButton.setOnClickListener(new KeyTwoClickListener(this));

        threeButton = (Button) keyboard.findViewById(R.id.key_three_sadadpay);
        threeButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        threeButton.setOnClickListener(new KeyThreeClickListener(this));

        fourButton = (Button) keyboard.findViewById(R.id.key_four_sadadpay);
        fourButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        fourButton.setOnClickListener(new KeyFourClickListener(this));

        fiveButton = (Button) keyboard.findViewById(R.id.key_five_sadadpay);
        fiveButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        fiveButton.setOnClickListener(new KeyFiveClickListener(this));

        sixButton = (Button) keyboard.findViewById(R.id.key_six_sadadpay);
        sixButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        sixButton.setOnClickListener(new KeySixClickListener(this));

        sevenButton = (Button) keyboard.findViewById(R.id.key_seven_sadadpay);
        sevenButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        sevenButton.setOnClickListener(new KeySevenClickListener(this));

        eightButton = (Button) keyboard.findViewById(R.id.key_eight_sadadpay);
        eightButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        eightButton.setOnClickListener(new KeyEightClickListener(this));

        nineButton = (Button) keyboard.findViewById(R.id.key_nine_sadadpay);
        nineButton.setTypeface(FontHelper.getKeypadTypeface(activity));
        nineButton.setOnClickListener(new KeyNineClickListener(this));

        backButton = (ImageButton) keyboard.findViewById(R.id.key_back_sadadpay);
        doneButton = (ImageButton) keyboard.findViewById(R.id.key_done_sadadpay);

        backButton.setOnClickListener(new BackspaceClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        // Initial state of the clear button; the text is trimmed here, so a starting pin of two
        // spaces leaves it hidden.
        if (pinField.getText().toString().trim().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the soft keyboard of the focused view.
     */
    public static void hideKeyboard(PinDialog dialog) {
        // Uses the focused view's window token; with no focused view nothing is hidden.
        View view = dialog.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Static accessor used by DoneClickListener; it returns whatever listener the constructor
     * received.
     */
    public static PinListener getListener(PinDialog dialog) {
        return dialog.listener;
    }

    /**
     * Appends a digit while the pin is shorter than 12 characters.
     */
    public static void appendDigit(PinDialog dialog, String value) {
        // Example: a pin of 11 characters becomes 12 on the next press, and at 12 every further
        // press is ignored; non-digit characters in a starting pin count toward the limit too.
        if (dialog.pin.length() < 12) {
            dialog.pin = dialog.pin + value;
            // Rewriting the whole field triggers the TextWatcher, which shows the clear button;
            // the selection call keeps the cursor after the last digit.
            dialog.pinField.setText(dialog.pin);
            dialog.pinField.setSelection(dialog.pin.length());
        }
    }

    /**
     * Interface of Pin Dialog.
     */
    public interface PinListener {
        /**
         * Called when user press done button.
         *
         * @param pin Text of pin entered.
         */
        void onSubmit(String pin);
    }

}
