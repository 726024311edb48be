/*
 * Holds one error message text, which stays null until it is set.
 */
package ir.tapsell.plus.model;

public class DefaultErrorModel {
    public String message;
}
