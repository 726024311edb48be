package ir.draritra.paymentmodule.Exceptions;

public class ChargePhoneTargetException extends Exception {

    public ChargePhoneTargetException(String message) {
        super(message);
    }
}
