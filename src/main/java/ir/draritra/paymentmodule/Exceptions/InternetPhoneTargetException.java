package ir.draritra.paymentmodule.Exceptions;

public class InternetPhoneTargetException extends Exception {

    public InternetPhoneTargetException(String message) {
        super(message);
    }
}
