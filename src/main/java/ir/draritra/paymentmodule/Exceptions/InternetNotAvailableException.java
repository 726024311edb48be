package ir.draritra.paymentmodule.Exceptions;

public class InternetNotAvailableException extends Exception {

    public InternetNotAvailableException(String message) {
        super(message);
    }
}
