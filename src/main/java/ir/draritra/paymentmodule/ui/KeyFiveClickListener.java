/*
 * Appends the digit 5 through PinDialog.appendDigit, which updates the pin and field together and
 * ignores the press at 12 characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key Five click listener.
 */
public final class KeyFiveClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyFiveClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "5");
    }
}
