package ir.draritra.paymentmodule.Helper;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import ir.draritra.paymentmodule.R;

/**
 * The module's typefaces, loaded once from R.font.sadadpay_regular.
 */
public final class FontHelper {
    private static Typeface regular, bold;

    public static Typeface regular(Context context) {
        if (regular == null)
            regular = ResourcesCompat.getFont(context.getApplicationContext(), R.font.sadadpay_regular);
        return regular;
    }

    public static Typeface bold(Context context) {
        if (bold == null)
            bold = Typeface.create(regular(context), Typeface.BOLD);
        return bold;
    }

    public static Typeface getTypeface(Context context) {
        return regular(context);
    }

    public static Typeface getDefaultTypeface(Context context) {
        return regular(context);
    }

    public static Typeface getTypefaceAlt(Context context) {
        return regular(context);
    }

    public static Typeface getKeypadTypeface(Context context) {
        return bold(context);
    }

    public static Typeface getAccentTypeface(Context context) {
        return bold(context);
    }

    public static Typeface icon(Context context) {
        return regular(context);
    }

    public static Typeface getActiveTypeface(Context context) {
        return icon(context);
    }
}
