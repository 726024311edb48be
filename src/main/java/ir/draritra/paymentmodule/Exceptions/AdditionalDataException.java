package ir.draritra.paymentmodule.Exceptions;

public class AdditionalDataException extends Exception {

    public AdditionalDataException(String message) {
        super(message);
    }
}
