package ir.draritra.paymentmodule.Exceptions;

public class AmountException extends Exception {

    public AmountException(String message) {
        super(message);
    }
}
