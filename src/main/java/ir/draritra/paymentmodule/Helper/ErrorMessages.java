/*
 * Turns failure signals from the payment flow into user-facing messages kept as fixed Unicode
 * literals. getPaymentErrorMessage is the entry point: it takes a PaymentResultBase and one of the
 * ErrorCode values, and for ErrorCode 2 it either shows the gateway's own message or falls back to
 * getBankResponseMessage, keyed by the external result code. getNetworkErrorMessage handles thrown
 * exceptions on its own path. Each of the three message methods returns a string and never returns
 * null.
 */
package ir.draritra.paymentmodule.Helper;

import android.text.TextUtils;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Model.response.PaymentResultBase;

import java.net.SocketTimeoutException;

public final class ErrorMessages {

    /**
     * Maps a numeric bank response code to a message. Codes grouped in one case share one text: 14
     * and 78, 38 and 75, 63 and 64, and 84, 91 and 92. Any code not listed, including 0 and
     * negatives, falls through to the final literal, so 51 gets its own text while 52 gets the
     * fallback.
     */
    public static String getBankResponseMessage(int i) {
        switch (i) {
            case 2:
                return "\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u062f\u06cc\u06af\u0631 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u06cc\u06cc\u062f";
            case 14:
            case 78:
                return "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f";
            case 79:
                return "\u062d\u0633\u0627\u0628 \u0646\u0627\u0645\u0639\u062a\u0628\u0631";
            case 15:
                return "\u0635\u0627\u062f\u0631\u200c\u06a9\u0646\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a";
            case 19:
                return "\u062e\u0637\u0627 \u0631\u062e \u062f\u0627\u062f\u0647";
            case 31:
                return "\u0644\u063a\u0648 \u062a\u0631\u0627\u06a9\u0646\u0634 \u062a\u0648\u0633\u0637 \u0635\u0627\u062f\u0631\u200c\u06a9\u0646\u0646\u062f\u0647";
            case 33:
                return "\u062a\u0627\u0631\u064a\u062e \u0627\u0646\u0642\u0636\u0627\u06cc \u06a9\u0627\u0631\u062a \u0633\u067e\u0631\u06cc \u0634\u062f\u0647\u200c \u0627\u0633\u062a";
            case 38:
            case 75:
                return "\u062a\u0639\u062f\u0627\u062f \u062f\u0641\u0639\u0627\u062a \u0648\u0631\u0648\u062f \u0627\u0634\u062a\u0628\u0627\u0647 \u0631\u0645\u0632 \u0628\u06cc\u0634 \u0627\u0632 \u062d\u062f \u0627\u0633\u062a";
            case 44:
                return "\u0634\u0627\u0631\u0698 \u0646\u0627\u0645\u0639\u062a\u0628\u0631";
            case 48:
                return "\u0642\u0628\u0636 \u0642\u0628\u0644\u0627 \u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647 \u0627\u0633\u062a";
            case 51:
                return "\u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u0627\u0631\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0646\u0627\u06a9\u0627\u0641\u06cc \u0627\u0633\u062a";
            case 54:
                return "\u062a\u0627\u0631\u064a\u062e \u0627\u0646\u0642\u0636\u0627\u06cc \u06a9\u0627\u0631\u062a \u0633\u067e\u0631\u06cc \u0634\u062f\u0647 \u0627\u0633\u062a";
            case 55:
                return "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a";
            case 56:
                return "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0631\u062a \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0645\u0639\u062a\u0628\u0631 \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f";
            case 57:
                return "\u062f\u0627\u0631\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u0645\u062c\u0648\u0632 \u0627\u0646\u062c\u0627\u0645 \u0686\u0646\u064a\u0646 \u062a\u0631\u0627\u06a9\u0646\u0634\u064a \u0631\u0627 \u0646\u062f\u0627\u0631\u062f";
            case 58:
                return "\u062a\u0631\u0645\u064a\u0646\u0627\u0644 \u0645\u062c\u0648\u0632 \u0627\u0646\u062c\u0627\u0645 \u0686\u0646\u064a\u0646 \u062a\u0631\u0627\u06a9\u0646\u0634\u064a \u0631\u0627 \u0646\u062f\u0627\u0631\u062f";
            case 61:
                return "\u062d\u062f\u0627\u06a9\u062b\u0631 \u0645\u0628\u0644\u063a \u062a\u0631\u0627\u06a9\u0646\u0634 \u0646\u0627\u0645\u0639\u062a\u0628\u0631";
            case 63:
            case 64:
                return "\u0645\u0628\u0644\u063a \u0646\u0627\u0645\u0639\u062a\u0628\u0631";
            case 90:
                return "\u0639\u0645\u0644\u06cc\u0627\u062a \u067e\u0627\u064a\u0627\u0646 \u0631\u0648\u0632";
            case 84:
            case 91:
            case 92:
                return "\u067e\u0627\u0633\u062e\u06cc \u0627\u0632 \u0628\u0627\u0646\u06a9 \u0635\u0627\u062f\u0631\u06a9\u0646\u0646\u062f\u0647 \u06a9\u0627\u0631\u062a \u062f\u0631\u064a\u0627\u0641\u062a \u0646\u0634\u062f";
        }
        // This is the same literal that getPaymentErrorMessage returns for ErrorCode 1.
        return "\u0628\u0631\u0648\u0632 \u062e\u0637\u0627 \u062f\u0631 \u0639\u0645\u0644\u06cc\u0627\u062a\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
    }

    /**
     * instanceof is false for null, so a null throwable gets the first literal, like any type
     * other than the two checked here. Only NoConnectivityException or SocketTimeoutException, or
     * their subclasses, get the second.
     */
    public static String getNetworkErrorMessage(Throwable th) {
        return !(th instanceof NoConnectivityException || th instanceof SocketTimeoutException) ? "\u062e\u0637\u0627\u06cc \u0646\u0627\u0645\u0634\u062e\u0635 \u0631\u062e \u062f\u0627\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f" : "\u0628\u0631\u0648\u0632 \u062e\u0637\u0627 \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637\u060c \u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
    }

    /**
     * i is expected to be an ErrorCode value: 1 returns a fixed literal, 2 inspects the result,
     * and any other value returns the default in str. Any exception thrown inside is swallowed and
     * yields str. Examples are a null paymentResultBase when i is 2, or an external result code
     * that parseInt rejects.
     */
    public static String getPaymentErrorMessage(PaymentResultBase paymentResultBase, int i) {
        // This default is returned whenever no branch below reassigns it. It is the same text as
        // the first literal in getNetworkErrorMessage.
        String str = "\u062e\u0637\u0627\u06cc \u0646\u0627\u0645\u0634\u062e\u0635 \u0631\u062e \u062f\u0627\u062f\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
        try {
            // This check runs before paymentResultBase is touched, so ErrorCode 1 works even with
            // a null result object.
            if (i == 1) {
                return "\u0628\u0631\u0648\u0632 \u062e\u0637\u0627 \u062f\u0631 \u0639\u0645\u0644\u06cc\u0627\u062a\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
            }
            if (i == 2 && paymentResultBase.responseCode != null) {
                // 65535 is the largest char value and stands for "no match". c becomes 0 for "-1"
                // and 1 for "-2", which mirrors a switch on the string.
                char c = 65535;
                // 1444 and 1445 are the hash codes of "-1" and "-2"
                int hashCode = paymentResultBase.responseCode.hashCode();
                if (hashCode != 1444) {
                    if (hashCode == 1445) {
                        // equals confirms the match, since a different string could share the hash
                        // code.
                        if (paymentResultBase.responseCode.equals("-2")) {
                            c = 1;
                        }
                    }
                } else if (paymentResultBase.responseCode.equals("-1")) {
                    c = 0;
                }
                // "-1" and every unmatched code (c still 65535) take the same path. A non-empty
                // gateway message is shown after a fixed prefix and a newline; otherwise the
                // external result code is parsed and looked up. Example: responseCode "05" hashes
                // to 1541, so it is unmatched. With an empty message and external code "51", the
                // result is getBankResponseMessage(51). With external code "x1", parseInt throws
                // and the catch returns the default.
                if (c == 0) {
                    str = !TextUtils.isEmpty(paymentResultBase.message) ? "\u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a:\n" + paymentResultBase.message : getBankResponseMessage(Integer.parseInt(paymentResultBase.getExternalResCode()));
                } else if (c != 1) {
                    str = !TextUtils.isEmpty(paymentResultBase.message) ? "\u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a:\n" + paymentResultBase.message : getBankResponseMessage(Integer.parseInt(paymentResultBase.getExternalResCode()));
                } else {
                    // Only responseCode "-2" reaches this fixed literal, whatever the message
                    // field holds.
                    str = "\u0628\u0631\u0648\u0632 \u062e\u0637\u0627 \u062f\u0631 \u0648\u0631\u0648\u062f\u06cc\u200c\u0647\u0627\u060c \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
                }
            }
            return str;
        } catch (Exception unused) {
            return str;
        }
    }

    /**
     * These are the integer codes passed as i to getPaymentErrorMessage: ERRORCODE_500 is 1 and
     * ERRORCODE_200 is 2.
     */
    public static final class ErrorCode {
        public static final int ERRORCODE_200 = 2;
        public static final int ERRORCODE_500 = 1;

        private static final int[] VALUES = {ERRORCODE_500, ERRORCODE_200};

        /**
         * Returns a copy in the order {1, 2}, so a caller that changes the array cannot alter
         * VALUES.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }
}
