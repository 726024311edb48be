package ir.draritra.paymentmodule.Exceptions;

public class NationalCodeException extends Exception {

    public NationalCodeException(String message) {
        super(message);
    }
}
