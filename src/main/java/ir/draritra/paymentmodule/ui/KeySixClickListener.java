/*
 * Appends the digit 6 through PinDialog.appendDigit; that helper rewrites the pin field and
 * ignores presses past 12 characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Six click listener.
 */
public final class KeySixClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeySixClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "6");
    }
}
