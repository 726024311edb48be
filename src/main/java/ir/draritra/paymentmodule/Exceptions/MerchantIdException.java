package ir.draritra.paymentmodule.Exceptions;

public class MerchantIdException extends Exception {

    public MerchantIdException(String message) {
        super(message);
    }
}
