/*
 * Reformats an amount field while the user types: each change strips grouping characters, parses
 * what is left as a long and writes back the AmountFormatter text with the cursor at the end.
 */
package ir.draritra.paymentmodule.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ir.draritra.paymentmodule.Helper.AmountFormatter;

public final class AmountTextWatcher implements TextWatcher {

    public EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence str, int start, int before, int count) {
        try {
            // Detaching first stops setText from calling this method again, and the finally block
            // reattaches the watcher even when parsing throws.
            editText.removeTextChangedListener(this);
            String str1 = str.toString().trim().replaceAll("٬","");
            if (str1.replaceAll(",","").replaceAll("،", "").length() >0) {
                // Non-digit input or a number beyond the long range throws here, and the field
                // keeps the text as typed.
                editText.setText( AmountFormatter.format(Long.valueOf(str1.replaceAll(",", "").replaceAll("،", ""))));
                editText.setSelection(editText.getText().length());
            }
        } catch (Exception ignored) {
        } finally {
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
