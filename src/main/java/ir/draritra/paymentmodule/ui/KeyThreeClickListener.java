/*
 * Adds the digit 3 to the parent dialog's pin via PinDialog.appendDigit, which refuses further
 * digits at 12 characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Three click listener.
 */
public final class KeyThreeClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyThreeClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "3");
    }
}
