package ir.draritra.paymentmodule.Model.request.invoice;

import android.content.Context;

import h.a.a.a.c;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

@SuppressWarnings("SpellCheckingInspection")
public final class InvoiceRequest extends BaseRequest {
    @c(a = "InvoiceId")
    public String invoiceId;
    @c(a = "OrganId")
    public String organId;
    @c(a = "Amount")
    public long amount;

    public InvoiceRequest(Context context, String invoiceId, String organId) {
        super(context);
        this.invoiceId = invoiceId;
        this.organId = organId;
        // Amount is always 1000. No argument changes it, only a later direct assignment.
        amount = 1000;
    }
}
