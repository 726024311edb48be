package ir.draritra.paymentmodule.Model.request.activation;

import h.a.a.a.c;

/**
 * A plain holder with no Context or BaseRequest; the fields keep capitalised names.
 */
public final class TerminalInfo {
    @c(a = "TerminalId")
    public String TerminalId;

    @c(a = "MerchantNo")
    public String MerchantNo;

    public TerminalInfo(String terminalId, String merchantNo) {
        TerminalId = terminalId;
        MerchantNo = merchantNo;
    }
}
