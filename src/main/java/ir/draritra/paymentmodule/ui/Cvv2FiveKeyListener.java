/*
 * Key 5 of the Cvv2Dialog keypad: appends "5" through appendDigit, which does nothing once the
 * code has four characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2FiveKeyListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2FiveKeyListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Cvv2Dialog.appendDigit(dialog, "5");
    }
}
