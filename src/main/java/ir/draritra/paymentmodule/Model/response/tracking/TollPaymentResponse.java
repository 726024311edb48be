/*
 * Empty Gson model, so any fields in the reply body are dropped on parsing.
 */
package ir.draritra.paymentmodule.Model.response.tracking;

import java.io.Serializable;

public final  class TollPaymentResponse implements Serializable {
}
