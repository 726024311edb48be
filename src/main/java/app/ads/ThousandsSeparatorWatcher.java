/*
 * Reformats the number in an EditText after each edit. onTextChanged notes whether the text holds
 * a decimal separator. afterTextChanged then strips grouping separators, parses the number and
 * writes it back grouped, keeping up to two fraction digits when a separator was typed, and moves
 * the cursor by the change in length.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * It automatically adds grouping separators into the number typed in an EditText.
 * Usage:
 * editText.addTextChangedListener(new
 * ThousandsSeparatorWatcher(editText));
 */
public class ThousandsSeparatorWatcher implements TextWatcher {
    public EditText editText;
    public boolean hasDecimal;

    public DecimalFormat decimalFormat = new
            DecimalFormat("#,###.##");
    public DecimalFormat integerFormat = new
            DecimalFormat("#,###");

    public ThousandsSeparatorWatcher(EditText
                                             editText) {
        // Keeps a separator that was just typed at the end, so "12." stays "12." instead of
        // becoming "12".
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        this.editText = editText;
        hasDecimal = false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.toString().contains
                (String.valueOf(decimalFormat.
                        getDecimalFormatSymbols().getDecimalSeparator())))
            hasDecimal = true;
        else
            hasDecimal = false;
    }

    @Override
    public void afterTextChanged(Editable charSequence) {

        try {
            // Detached during setText so the change does not call this method again in a loop. It
            // is reattached at the end even when parsing fails.
            editText.removeTextChangedListener(this);

            int length = editText.getText().length();
            String v = charSequence.toString().
                    replace(String.valueOf(decimalFormat.getDecimalFormatSymbols().
                            getGroupingSeparator()), "");
            Number n = decimalFormat.parse(v);

            int cp = editText.getSelectionStart();
            if (hasDecimal) {
                String sep = String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
                // Uses the fraction digits typed so far, capped at 2. For "1234.5" the separator
                // is at index 4, so 6-4-1 gives 1 and the text becomes "1,234.5".
                decimalFormat.setMinimumFractionDigits(Math.min(v.length() - v.indexOf(sep) - 1, 2));
                editText.setText(decimalFormat.format(n));
            } else {
                editText.setText(integerFormat.format(n));
            }


            // Moves the cursor by the change in length. With the cursor at 4 at the end of "1234",
            // the text becomes "1,234", the length goes from 4 to 5, and the cursor moves to 5,
            // still at the end.
            int selection = cp + (editText.getText().
                    length() - length);
            if (selection > 0 && selection <= editText.getText().length()) {
                editText.setSelection(selection);

            } else {
                // place cursor before the last character
                editText.setSelection(editText.
                        getText().length() - 1);
            }

        } catch (NumberFormatException nfe) {
            // leave the text as it is
        } catch (ParseException e) {
            // leave the text as it is
        }

        editText.addTextChangedListener(this);
    }
}
