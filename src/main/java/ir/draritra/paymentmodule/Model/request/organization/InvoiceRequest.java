/*
 * Holds the fields sent for an invoice request: the invoice id and organ id given to the
 * constructor, plus an Amount the constructor fixes, while the context goes up to BaseRequest.
 * Gson writes each field under its SerializedName key.
 */
package ir.draritra.paymentmodule.Model.request.organization;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class InvoiceRequest extends BaseRequest {
    @SerializedName("InvoiceId")
    public String invoiceId;
    @SerializedName("OrganId")
    public String organId;
    @SerializedName("Amount")
    public long amount;

    /**
     * Neither id is checked for null or empty; both are stored as given.
     */
    public InvoiceRequest(Context context, String invoiceId, String organId) {
        super(context);
        this.invoiceId = invoiceId;
        this.organId = organId;
        // Amount is always 1000. No argument changes it, only a later direct assignment.
        amount = 1000;
    }
}
