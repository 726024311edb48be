/*
 * Declares an empty final class with no fields or methods, so Gson writes an instance as an empty
 * object.
 */
package ir.draritra.paymentmodule.Model.request.cardholder;

public final class ReservedModel {
}
