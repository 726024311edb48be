/*
 * Key 9 of the Cvv2Dialog keypad: appends "9" through appendDigit, which does nothing once the
 * code has four characters.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2NineKeyListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2NineKeyListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Cvv2Dialog.appendDigit(dialog, "9");
    }
}
