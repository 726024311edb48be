/*
 * Holds one public, mutable static string that any code in the process can read or replace.
 */
package ir.draritra.paymentmodule.Helper;

public final class StringHolder {
    public static String value = "";
}
