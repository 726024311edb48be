package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.activation.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.activation.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.bill.PayBillResult;
import ir.draritra.paymentmodule.Model.response.cardholder.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.cardtocard.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.cardtocard.TransferInfo;
import ir.draritra.paymentmodule.Model.response.cardtocard.TransferStatus;
import ir.draritra.paymentmodule.Model.response.charge.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.charge.topup.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Model.response.charge.topup.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

/**
 * Holder for callback interfaces. The method names are numbered so one class can implement several
 * of these interfaces and keep a separate handler for each. A shared name such as onStart would
 * become a single method serving every interface that declares it.
 */
public final class RestCallbacks {

	/**
	 * Has no failure method; only start, success and finish can be reported.
	 */
	public interface SdkConfigCallback {

		void onStart3();

		void onSuccess(InitResponse response);

		void onFinish3();
	}

	public interface RegisterBaleCallback {

		void onStart4();

		void onSuccess(WorkingKeyResponse response);

		void onFinish4();
	}

	public interface MerchantVerifyCallback {

		void onStart();

		void onSuccess(MerchantVerifyResponse response);

		void onFinish();
	}

	public interface OrganizationInquiryCallback {

		void onStart();

		void onSuccess(OrganizationInquiryResponse response);

		void onFinish();
	}

	public interface TopupCallback {

		void onSuccess(TokenResult response);

		void onFailure2(String message);
	}

	public interface TopupVerifyCallback {

		void onSuccess(TopupSerialResult response);

		void onSend(InquiryRequest response);

		void onFailure(String message);
	}

	public interface PaymentCallback {

		void onSuccess3(TokenResult response);

		void onFailure7(String message);
	}

	/**
	 * onSuccess is overloaded, so a bare null argument is ambiguous and needs a cast to pick one.
	 */
	public interface BillCallback {

		void onSuccess(InquiryRequest response);

		void onSuccess(PayBillResult response);

		void onFailure8(String message);
	}

	public interface CardListCallback {

		void onStart2();

		void onSuccess(CardTokensResponse cardTokensResponse);

		void onFinish2();
	}

	public interface OrganizationPaymentCallback {

		void onSend3(InquiryRequest response);

		void onSuccess(PaymentResult response);

		void onFailure6(String message);
	}

	public interface OrganizationVerifyCallback {

		void onStart();

		void onSuccess(OrganizationVerifyResponse response);

		void onFailure(String message);
	}

	/**
	 * Has no failure method, so errors cannot be signalled through this interface.
	 */
	public interface OrganizationTrackingCallback {

		void onStart();

		void onSuccess(OrganizationTrackingResponse response);
	}

	public interface ChargeCallback {

		void onSuccess2(TokenResult response);

		void onFailure5(String message);
	}

	public interface ChargeVerifyCallback {

		void onSuccess(PinChargeResult response);

		void onSend2(InquiryRequest response);

		void onFailure4(String message);
	}

	public interface BaseResponseCallback{

		void onSuccess(TokenResult response);

		void onFailure(String message);
	}

	public interface SimpleCallback{

		void onStart5();

		void onFinish5();
	}

	public interface SimpleResponseCallback{

		void onSuccess4(TokenResult response);

		void onFailure9(String message);
	}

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

	/**
	 * Success carries TopupOperatorsResponse, not ChargeCatalogResponse.
	 */
	public interface ChargeCatalogCallback {

		void onSuccess(TopupOperatorsResponse response);

		void onFailure3(String message);
	}
}
