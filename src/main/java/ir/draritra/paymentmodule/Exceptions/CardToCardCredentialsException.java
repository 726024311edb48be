package ir.draritra.paymentmodule.Exceptions;

public class CardToCardCredentialsException extends Exception {

    public CardToCardCredentialsException(String message) {
        super(message);
    }
}
