/*
 * Adds the digit 0 to the parent dialog's pin via PinDialog.appendDigit, which ignores the press
 * once 12 characters are held.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Zero click listener.
 */
public final class KeyZeroClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyZeroClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "0");
    }
}
