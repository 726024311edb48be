/*
 * Resets the parent dialog's pin to empty, blanks the pin field and hides the clear button, so the
 * next key press starts a new pin.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Clear click listener.
 */
public final class ClearClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public ClearClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.pin = "";
        dialog.pinField.setText("");
        dialog.clearButton.setVisibility(View.INVISIBLE);
    }
}
