/*
 * Adds no fields; carries only the inherited error code and messages.
 */
package ir.draritra.paymentmodule.Model.response.card;

import ir.draritra.paymentmodule.Model.response.ResponseBase;

public final class CardResponse extends ResponseBase {
}
