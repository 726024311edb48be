/*
 * Formats card number text as the user types: afterTextChanged rewrites the field through format
 * whenever the text differs from its formatted form.
 */
package ir.draritra.paymentmodule.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card number field as up to 16 characters in groups of four joined by "-".
 */
public final class CardNumberFormatter implements TextWatcher {
    public EditText editText;

    public CardNumberFormatter(EditText editText) {
        this.editText = editText;
    }

    public static String format(CharSequence text) {
        // Only dashes and whitespace are stripped; any other character is kept and counts toward
        // the 16.
        String digits = text.toString().replaceAll("[-\\s]", "");
        if (digits.length() > 16)
            digits = digits.substring(0, 16);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A dash goes before characters 4, 8 and 12, e.g. "12345678901" becomes
            // "1234-5678-901".
            if (i > 0 && i % 4 == 0)
                out.append('-');
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String formatted = format(s);
        // Text that is already formatted is left alone, which also ends any repeat call.
        if (!formatted.equals(s.toString())) {
            // replace fires afterTextChanged again, so the watcher detaches during the edit and
            // does not run on its own change.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), formatted);
            editText.addTextChangedListener(this);
        }
    }
}
