package ir.draritra.paymentmodule.Exceptions;

public class TerminalIdException extends Exception {

    public TerminalIdException(String message) {
        super(message);
    }
}
