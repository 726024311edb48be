package ir.draritra.paymentmodule.Model.request.cardtocard;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

import java.io.Serializable;

/**
 * The request is Serializable, so the nested CardToCardParam must be Serializable too, or
 * serializing it fails.
 */
@SuppressWarnings("ALL")
public final class CardToCardRequest extends BaseRequest implements Serializable {
    @c(a = "SdkServerUserName")
    public String sdkServerUserName;

    @c(a = "SdkServerPassword")
    public String sdkServerPassword;

    @c(a = "AppToken")
    public String appToken;

    @c(a = "CardToCardTransferParam")
    public CardToCardParam cardToCardAppData;

    public CardToCardRequest(Context context, String sdkServerUserName, String sdkServerPassword, String appToken, CardToCardParam cardToCardAppData) {
        super(context);
        this.sdkServerUserName = sdkServerUserName;
        this.sdkServerPassword = sdkServerPassword;
        this.appToken = appToken;
        this.cardToCardAppData = cardToCardAppData;
    }

    public static final class CardToCardParam implements Serializable {
        @c(a = "SourcePan")
        public String sourcePan;

        @c(a = "Pin2")
        public String pin2;

        @c(a = "CVV2")
        public String cvv2;

        @c(a = "ExpireDate")
        public String expireDate;

        @c(a = "Amount")
        public String amount;

        @c(a = "DestinationPan")
        public String destinationPan;

        @c(a = "MobileNo")
        public String mobileNo;

        @c(a = "MobileOS")
        public String mobileOS;

        @c(a = "MobileIP")
        public String mobileIP;

        @c(a = "MobileUserAgent")
        public String mobileUserAgent;

        @c(a = "MobileIMEI")
        public String mobileIMEI;

        @c(a = "Status")
        public String status;

        @c(a = "Doer")
        public int doer;

        @c(a = "Token")
        public String token;

        /**
         * Argument order differs from field order: mobileIP and mobileIMEI come before mobileOS.
         * Callers must follow the signature, not the field list.
         */
        public CardToCardParam(String sourcePan, String pin2, String cvv2, String expireDate, String amount,
                        String destinationPan, String mobileNo, String mobileIP, String mobileIMEI,
                        String mobileOS, String mobileUserAgent, String status, String token) {
            // Source PAN, PIN2, CVV2, expire date and destination PAN hold the encrypt output,
            // never the raw arguments. Unlike CardHolderInfo, an empty CVV2 is still encrypted.
            this.sourcePan = RetrofitClients.getConfig().encrypt(sourcePan);
            this.token = token;
            this.pin2 = RetrofitClients.getConfig().encrypt(pin2);
            this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);
            this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
            this.amount = amount;
            this.destinationPan = RetrofitClients.getConfig().encrypt(destinationPan);
            this.mobileNo = mobileNo;
            // Doer is always 1, and no argument sets it.
            this.doer = 1;
            this.mobileOS = mobileOS;
            this.mobileIP = mobileIP;
            this.mobileUserAgent = mobileUserAgent;
            this.mobileIMEI = mobileIMEI;
            this.status = status;
        }
    }
}
