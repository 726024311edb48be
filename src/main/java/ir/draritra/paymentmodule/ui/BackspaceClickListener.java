/*
 * Removes the last character of the parent dialog's shared pin string, then writes the pin back
 * into the pin field with the cursor at its end.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Back click listener.
 */
public final class BackspaceClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public BackspaceClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty pin is left unchanged, but the field is still rewritten.
        if (dialog.pin.length() > 0) {
            dialog.pin = dialog.pin.substring(0, dialog.pin.length() - 1);
        }
        dialog.pinField.setText(dialog.pin);
        dialog.pinField.setSelection(dialog.pin.length());
    }
}
