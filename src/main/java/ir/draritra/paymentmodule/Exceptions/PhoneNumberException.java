package ir.draritra.paymentmodule.Exceptions;

public class PhoneNumberException extends Exception {

    public PhoneNumberException(String message) {
        super(message);
    }
}
