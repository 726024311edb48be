package ir.draritra.paymentmodule.Helper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AmountFormatter {

    /**
     * Groups the digits by three with commas: 1250000 gives "1,250,000".
     */
    public static String format(Long amount) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
