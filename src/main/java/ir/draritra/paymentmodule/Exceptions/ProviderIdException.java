package ir.draritra.paymentmodule.Exceptions;

public class ProviderIdException extends Exception {

    public ProviderIdException(String message) {
        super(message);
    }
}
