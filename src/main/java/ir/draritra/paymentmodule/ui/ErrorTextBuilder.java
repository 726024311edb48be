/*
 * Turns an error message into styled text: a single FontSpan over the whole string applies the
 * regular font, white colour and the et_error dimension as its size.
 */
package ir.draritra.paymentmodule.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.R;

public final class ErrorTextBuilder {
    public static SpannableStringBuilder buildErrorText(String error, Context context) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(error);
        int pixelUnit = TypedValue.COMPLEX_UNIT_PX;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // getDimension already returns pixels, and applyDimension with the pixel unit returns its
        // input unchanged, so fontSize stays that pixel value.
        float fontSize = context.getResources().getDimension(R.dimen.et_error);
        fontSize = TypedValue.applyDimension(pixelUnit, fontSize,
                context.getResources().getDisplayMetrics());
        // EXCLUSIVE_INCLUSIVE makes text appended at the end take the same style. Creating the
        // span also sets FontSpan's shared static size.
        spannable.setSpan(new FontSpan("", FontHelper.regular(context), fontSize), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
