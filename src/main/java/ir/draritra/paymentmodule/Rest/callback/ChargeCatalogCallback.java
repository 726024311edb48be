package ir.draritra.paymentmodule.Rest.callback;

import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;

public interface ChargeCatalogCallback {

	void onOperatorsReceived(TopupOperatorsResponse response);

	void onOperatorsError(String message);
}
