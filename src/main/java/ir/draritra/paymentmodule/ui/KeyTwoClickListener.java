/*
 * Appends the digit 2 through PinDialog.appendDigit, which updates the pin string and field,
 * capped at 12 characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Key two click listener.
 */
public final class KeyTwoClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public KeyTwoClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PinDialog.appendDigit(dialog, "2");
    }
}
