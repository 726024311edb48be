/*
 * Appends the digit 1 through PinDialog.appendDigit, which keeps the pin and its field in step and
 * caps the length at 12.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key One click listener.
 */
public final class KeyOneClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyOneClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "1");
    }
}
