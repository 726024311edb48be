/*
 * Span that puts a given typeface, the most recently set text size and white colour onto the
 * paint, both when text is measured and when it is drawn.
 */
package ir.draritra.paymentmodule.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class FontSpan extends TypefaceSpan {

    public final Typeface typeface;
    /**
     * Static, so every FontSpan uses the size passed to the most recent constructor call.
     */
    public static float textSize;

    public FontSpan(String family, Typeface tf, float textSz) {
        super(family);
        typeface = tf;
        textSize = textSz;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles that the old typeface had and tf lacks are faked: an old BOLD typeface with a
        // NORMAL tf gives fakeStyle 1, which turns on fake bold.
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setTypeface(tf);
    }
}
