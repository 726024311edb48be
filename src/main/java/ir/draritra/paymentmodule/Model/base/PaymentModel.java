/*
 * Final request type whose protected constructor passes null to BaseRequest.
 */
package ir.draritra.paymentmodule.Model.base;

import ir.draritra.paymentmodule.Model.request.BaseRequest;

final public class PaymentModel extends BaseRequest {
    protected PaymentModel(){
        super(null);
    }
}
