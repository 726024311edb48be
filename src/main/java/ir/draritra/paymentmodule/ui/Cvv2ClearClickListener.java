/*
 * Clear icon handler for Cvv2Dialog: empties both the stored code and the field, then hides the
 * icon itself.
 */
package ir.draritra.paymentmodule.ui;

import android.view.View;

public final class Cvv2ClearClickListener implements View.OnClickListener {

    public final Cvv2Dialog dialog;

    public Cvv2ClearClickListener(Cvv2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cvv2 = "";
        dialog.cvv2Edit.setText("");
        dialog.clearIcon.setVisibility(View.INVISIBLE);
    }
}
