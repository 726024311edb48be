/*
 * Key 4 of the Cvv2Dialog keypad: appends "4" through appendDigit, which ignores the press once
 * four characters are held.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2FourKeyListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2FourKeyListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Cvv2Dialog.appendDigit(dialog, "4");
    }
}
