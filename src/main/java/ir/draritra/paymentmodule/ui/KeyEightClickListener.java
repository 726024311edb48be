/*
 * Appends the digit 8 to the parent dialog's pin through PinDialog.appendDigit, which ignores the
 * press once 12 characters are held.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Eight click listener.
 */
public final class KeyEightClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyEightClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "8");
    }
}
