package ir.draritra.paymentmodule.Exceptions;

public class NullActivityException extends Exception {

    public NullActivityException(String message) {
        super(message);
    }
}
