/*
 * Assembles a card-to-card transfer request, with SDK server credentials and an app token at the
 * top level and the transfer details nested in a CardToCardParam under CardToCardTransferParam.
 * The nested constructor encrypts the source and destination card numbers, PIN2, CVV2 and expiry
 * date through RetrofitClients.getConfig() when it is built, so after construction those fields
 * hold the encrypted form. The amount, mobile details, status and token are stored as given. Both
 * classes are Serializable, so an instance can also go through Java serialization, which drops the
 * transient sessionKey.
 */
package ir.draritra.paymentmodule.Model.request.cardtocard;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

import java.io.Serializable;

@SuppressWarnings("ALL")
public final class CardToCardRequest extends BaseRequest implements Serializable {
    @SerializedName("SdkServerUserName")
    public String sdkServerUserName;

    @SerializedName("SdkServerPassword")
    public String sdkServerPassword;

    @SerializedName("AppToken")
    public String appToken;

    @SerializedName("CardToCardTransferParam")
    public CardToCardParam cardToCardAppData;

    /** Set before a retried app-block request; kept off the wire. */
    public transient String sessionKey;

    public CardToCardRequest(Context context, String sdkServerUserName, String sdkServerPassword, String appToken, CardToCardParam cardToCardAppData) {
        super(context);
        this.sdkServerUserName = sdkServerUserName;
        this.sdkServerPassword = sdkServerPassword;
        this.appToken = appToken;
        this.cardToCardAppData = cardToCardAppData;
    }

    public static final class CardToCardParam implements Serializable {
        @SerializedName("SourcePan")
        public String sourcePan;

        @SerializedName("Pin2")
        public String pin2;

        @SerializedName("CVV2")
        public String cvv2;

        @SerializedName("ExpireDate")
        public String expireDate;

        @SerializedName("Amount")
        public String amount;

        @SerializedName("DestinationPan")
        public String destinationPan;

        @SerializedName("MobileNo")
        public String mobileNo;

        @SerializedName("MobileOS")
        public String mobileOS;

        @SerializedName("MobileIP")
        public String mobileIP;

        @SerializedName("MobileUserAgent")
        public String mobileUserAgent;

        @SerializedName("MobileIMEI")
        public String mobileIMEI;

        @SerializedName("Status")
        public String status;

        /**
         * The constructor always sets this to 1. It is the only numeric field, so Gson writes it
         * as a JSON number rather than a string.
         */
        @SerializedName("Doer")
        public int doer;

        @SerializedName("Token")
        public String token;

        /**
         * The parameter order differs from the field order: mobileIP and mobileIMEI come before
         * mobileOS and mobileUserAgent, so positional callers must follow this order.
         */
        public CardToCardParam(String sourcePan, String pin2, String cvv2, String expireDate, String amount,
                        String destinationPan, String mobileNo, String mobileIP, String mobileIMEI,
                        String mobileOS, String mobileUserAgent, String status, String token) {
            // Each sensitive card value is replaced by encrypt's result, so the plain values are
            // not kept in this object.
            this.sourcePan = RetrofitClients.getConfig().encrypt(sourcePan);
            this.token = token;
            this.pin2 = RetrofitClients.getConfig().encrypt(pin2);
            this.cvv2 = RetrofitClients.getConfig().encrypt(cvv2);
            this.expireDate = RetrofitClients.getConfig().encrypt(expireDate);
            this.amount = amount;
            this.destinationPan = RetrofitClients.getConfig().encrypt(destinationPan);
            this.mobileNo = mobileNo;
            this.doer = 1;
            this.mobileOS = mobileOS;
            this.mobileIP = mobileIP;
            this.mobileUserAgent = mobileUserAgent;
            this.mobileIMEI = mobileIMEI;
            this.status = status;
        }
    }
}
