/*
 * Done key for Cvv2Dialog: passes the trimmed code to the dialog's listener first, then dismisses
 * the dialog.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2DoneKeyListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2DoneKeyListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Cvv2Dialog.getListener(dialog).onCvv2Entered(dialog.cvv2.trim());
        dialog.dismiss();
    }
}
