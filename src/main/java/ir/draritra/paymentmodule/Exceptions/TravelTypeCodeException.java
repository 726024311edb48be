package ir.draritra.paymentmodule.Exceptions;

public class TravelTypeCodeException extends Exception {

    public TravelTypeCodeException(String message) {
        super(message);
    }
}
