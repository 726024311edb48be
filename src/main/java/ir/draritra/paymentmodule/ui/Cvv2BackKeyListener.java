/*
 * Backspace key for Cvv2Dialog: drops the last digit of the dialog's code, if there is one, then
 * rewrites the field and moves the cursor to its end.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2BackKeyListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2BackKeyListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cvv2.length() > 0) {
            dialog.cvv2 = dialog.cvv2.substring(0, dialog.cvv2.length() - 1);
        }
        dialog.cvv2Edit.setText(dialog.cvv2);
        dialog.cvv2Edit.setSelection(dialog.cvv2.length());
    }
}
