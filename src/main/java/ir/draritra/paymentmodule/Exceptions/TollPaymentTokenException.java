package ir.draritra.paymentmodule.Exceptions;

public class TollPaymentTokenException extends Exception {

    public TollPaymentTokenException(String message) {
        super(message);
    }
}
