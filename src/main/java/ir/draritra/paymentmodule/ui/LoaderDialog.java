/*
 * Shows an indeterminate progress spinner, tinted with the primary colour, in a full-screen,
 * translucent, non-cancelable dialog; the caller must dismiss it, because back press and outside
 * touch cannot.
 */
package ir.draritra.paymentmodule.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import ir.draritra.paymentmodule.R;

public final class LoaderDialog extends Dialog {

    public Activity activity;
    /**
     * Assigned in onCreate, so it is null until the dialog is created.
     */
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loader_sadadpay);

        progressBar = findViewById(R.id.dl_progress_Pb);
        // SRC_IN recolours the spinner's drawable with the primary colour while keeping its alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(activity.getResources().getColor(R.color.colorPrimary_SadadPay), PorterDuff.Mode.SRC_IN);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent_black_hex_7_SadadPay)));
        setCancelable(false);
    }

    public LoaderDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

}
