package ir.draritra.paymentmodule.Exceptions;

public class ChargeNotAvailableException extends Exception {

    public ChargeNotAvailableException(String message) {
        super(message);
    }
}
