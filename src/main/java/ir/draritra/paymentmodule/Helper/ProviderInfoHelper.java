package ir.draritra.paymentmodule.Helper;

import android.os.Bundle;

import ir.draritra.paymentmodule.R;

public final class ProviderInfoHelper {

    /**
     * Operator name and logo for a provider prefix ("0935", "0919", "0921", "0932").
     */
    public static Bundle getProviderInfo(String providerId) {
        Bundle bundle = new Bundle();
        String name;
        int logo = R.drawable.pay_operator;
        switch (providerId == null ? "" : providerId) {
            case "0935": name = "\u0627\u06cc\u0631\u0627\u0646\u0633\u0644"; break;
            case "0919": name = "\u0647\u0645\u0631\u0627\u0647 \u0627\u0648\u0644"; break;
            case "0921": name = "\u0631\u0627\u06cc\u062a\u0644"; break;
            case "0932": name = "\u062a\u0627\u0644\u06cc\u0627"; break;
            default: name = ""; logo = R.drawable.mobile; break;
        }
        bundle.putString("name", name);
        bundle.putInt("logo", logo);
        return bundle;
    }
}
