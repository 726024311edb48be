package ir.draritra.paymentmodule.Exceptions;

public class ReceiptLogoException extends Exception {

    public ReceiptLogoException(String message) {
        super(message);
    }
}
