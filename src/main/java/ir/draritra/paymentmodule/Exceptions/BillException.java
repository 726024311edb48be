package ir.draritra.paymentmodule.Exceptions;

public class BillException extends Exception {

    public BillException(String message) {
        super(message);
    }
}
