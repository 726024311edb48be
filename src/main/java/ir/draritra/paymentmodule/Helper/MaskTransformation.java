package ir.draritra.paymentmodule.Helper;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows every character of a PIN or CVV2 field as a dot; the field keeps the digits.
 */
public final class MaskTransformation implements TransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Masked(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    private static final class Masked implements CharSequence {
        private final CharSequence source;

        Masked(CharSequence source) {
            this.source = source;
        }

        public int length() {
            return source.length();
        }

        public char charAt(int index) {
            return '\u2022';
        }

        public CharSequence subSequence(int start, int end) {
            return new Masked(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            return new String(new char[length()]).replace('\0', '\u2022');
        }
    }
}
