/*
 * Submits the pin by handing its trimmed text to the dialog's PinListener, then closes the dialog.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

/**
 * Done click listener.
 */
public final class DoneClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    public final PinDialog dialog;

    public DoneClickListener(PinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The kept pin string is overwritten from the field, so whatever the field shows at submit
        // is what gets sent.
        dialog.pin = dialog.pinField.getText().toString();
        PinDialog.getListener(dialog).onSubmit(dialog.pin.trim());
        dialog.dismiss();
    }
}
