/*
 * Adds the digit 4 to the parent dialog's pin via PinDialog.appendDigit; presses beyond 12
 * characters are dropped there.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key four click listener.
 */
public final class KeyFourClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyFourClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "4");
    }
}
