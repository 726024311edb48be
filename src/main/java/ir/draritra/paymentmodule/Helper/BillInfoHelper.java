package ir.draritra.paymentmodule.Helper;

import ir.draritra.paymentmodule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Bill and pay id rules: zero padding, the mod-11 check digit, the amount held in the pay id and
 * the bill type held in the bill id.
 */
public final class BillInfoHelper {

    public static String padLeft(String value, int length) {
        StringBuilder builder = new StringBuilder(value);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * The check digit of the given digits, as a pattern for the one character that must follow
     * them: weights 2..7 from the right, remainder of 11; remainders 0 and 1 give 0.
     */
    public static String checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += Character.digit(digits.charAt(i), 10) * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int remainder = sum % 11;
        return String.valueOf(remainder < 2 ? 0 : 11 - remainder);
    }

    /**
     * The pay id holds the amount in thousands of rials before its last five digits (year, period
     * and two check digits).
     */
    public static long extractAmount(String payId) {
        String digits = payId.replaceFirst("^0+", "");
        if (digits.length() <= 5) {
            return 0;
        }
        return Long.parseLong(digits.substring(0, digits.length() - 5)) * 1000;
    }

    /**
     * Title (string resource) and icon (drawable resource) of the bill type digit.
     */
    public static Map<String, Object> getBillInfo(int type) {
        int title;
        switch (type) {
            case 1: title = R.string.pay_bill_water; break;
            case 2: title = R.string.pay_bill_electricity; break;
            case 3: title = R.string.pay_bill_gas; break;
            case 4: title = R.string.pay_bill_phone; break;
            case 5: title = R.string.pay_bill_mobile; break;
            case 6: title = R.string.pay_bill_municipality; break;
            case 8: title = R.string.pay_bill_tax; break;
            case 9: title = R.string.pay_bill_traffic; break;
            default: title = R.string.other; break;
        }
        Map<String, Object> info = new HashMap<>();
        info.put("title", title);
        info.put("icon1", R.drawable.pay_bill);
        return info;
    }
}
