/*
 * Adds the digit 7 to the parent dialog's pin via PinDialog.appendDigit, which does nothing once
 * the pin holds 12 characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Seven click listener.
 */
public final class KeySevenClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeySevenClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "7");
    }
}
