package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.transfer.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

/**
 * Holder for the generic and card-to-card callback interfaces; the payment flow callbacks are in
 * Rest.callback.
 */
public final class RestCallbacks {

	/**
	 * One shape for any reply type; failures arrive only as a message string.
	 */
	public interface GenericCallback<T>{

		void onSuccess(T response);

		void onFailure(String message);
	}

	public interface CardToCardAppBlockCallback {
		void onSuccess(CtcSignResult response);
		void onFailure(String message);
	}

	public interface CardToCardAuthorizeCallback {
		void onSuccess(TransferInfo response);
		void onFailure(String message);
	}

	public interface CardToCardTransferCallback {
		void onSuccess(TransferStatus response);
		void onFailure(String message);
	}

	/**
	 * Has no failure method either.
	 */
	public interface CardToCardScreenCallback {
		void onStart();
		void onSuccess(BinSearchResult response);
	}
}
