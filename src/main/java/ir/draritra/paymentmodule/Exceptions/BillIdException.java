package ir.draritra.paymentmodule.Exceptions;

public class BillIdException extends Exception {

    public BillIdException(String message) {
        super(message);
    }
}
