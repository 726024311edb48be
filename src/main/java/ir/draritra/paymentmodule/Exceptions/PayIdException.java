package ir.draritra.paymentmodule.Exceptions;

public class PayIdException extends Exception {

    public PayIdException(String message) {
        super(message);
    }
}
