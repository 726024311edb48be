package ir.draritra.paymentmodule.Exceptions;

public class ReceiptDescriptionException extends Exception {

    public ReceiptDescriptionException(String message) {
        super(message);
    }
}
