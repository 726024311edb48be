/*
 * Appends the digit 9 to the parent dialog's pin through PinDialog.appendDigit, which stops
 * accepting digits once 12 characters are reached.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Nine click listener.
 */
public final class KeyNineClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyNineClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "9");
    }
}
