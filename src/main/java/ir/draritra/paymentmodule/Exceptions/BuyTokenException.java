package ir.draritra.paymentmodule.Exceptions;

public class BuyTokenException extends Exception {

    public BuyTokenException(String message) {
        super(message);
    }
}
