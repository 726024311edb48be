/*
 * Declares listener contracts typed with the same models that ApiInterface returns. Most pair a
 * success method carrying the parsed response with failure methods, some of which carry a message
 * string. Verify retry methods carry an InquiryRequest, the body type of the verify endpoints, so
 * the same request can be sent again.
 */
package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.PaymentResult;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.transfer.CtcSignResult;
import ir.draritra.paymentmodule.Model.response.transfer.TransferInfo;
import ir.draritra.paymentmodule.Model.response.transfer.TransferStatus;
import ir.draritra.paymentmodule.Model.response.topup.PinChargeResult;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupSerialResult;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationVerifyResponse;
import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

/**
 * Holder for callback interfaces. The method names differ per interface so one class can implement several
 * of these interfaces and keep a separate handler for each. A shared name such as onStart would
 * become a single method serving every interface that declares it.
 */
public final class RestCallbacks {

	/**
	 * Timeout (connection loss or socket timeout) and error are reported apart.
	 */
	public interface SdkConfigCallback {

		void onConfigTimeout();

		void onConfigReceived(InitResponse response);

		void onConfigError();
	}

	/**
	 * Failed and Error are separate no-argument methods, so the cause is known only from which one
	 * is called. The key arrives as WorkingKeyResponse, the type registerBale returns.
	 */
	public interface RegisterBaleCallback {

		void onWorkingKeyFailed();

		void onWorkingKeyReceived(WorkingKeyResponse response);

		void onWorkingKeyError();
	}

	/**
	 * Receives MerchantVerifyResponse, the reply type of both verifyMerchant and
	 * verifyMerchantWithToken.
	 */
	public interface MerchantVerifyCallback {

		void onMerchantVerifyTimeout();

		void onMerchantVerified(MerchantVerifyResponse response);

		void onMerchantVerifyError();
	}

	/**
	 * onFailure() matches OrganizationTrackingCallback.onFailure, and onRetry() matches
	 * OrganizationVerifyCallback.onRetry. A class implementing two of these therefore has one body
	 * for each shared method, while onSuccess overloads stay apart by parameter type.
	 */
	public interface OrganizationInquiryCallback {

		void onFailure();

		void onSuccess(OrganizationInquiryResponse response);

		void onRetry();
	}

	public interface TopupCallback {

		void onTopupTokenReceived(TokenResult response);

		void onTopupRequestError(String message);
	}

	public interface TopupVerifyCallback {

		void onTopupVerified(TopupSerialResult response);

		void onTopupVerifyRetry(InquiryRequest response);

		void onTopupVerifyFailed(String message);
	}

	public interface PaymentCallback {

		void onBuyTokenReceived(TokenResult response);

		void onBuyRequestError(String message);
	}

	public interface BillCallback {

		void onBillVerifyRetry(InquiryRequest response);

		void onBillVerified(PayBillResult response);

		void onBillVerifyFailed(String message);
	}

	public interface CardListCallback {

		void onCardListTimeout();

		void onCardListReceived(CardTokensResponse cardTokensResponse);

		void onCardListError();
	}

	/**
	 * Its methods use Buy names, and the success method takes the base PaymentResult. An
	 * OrganizationVerifyResponse can be passed there because it extends PaymentResult.
	 */
	public interface OrganizationPaymentCallback {

		void onBuyVerifyRetry(InquiryRequest response);

		void onBuyVerified(PaymentResult response);

		void onBuyVerifyFailed(String message);
	}

	/**
	 * onError(String) has the same signature as BaseResponseCallback.onError, so a class
	 * implementing both shares one handler.
	 */
	public interface OrganizationVerifyCallback {

		void onRetry();

		void onSuccess(OrganizationVerifyResponse response);

		void onError(String message);
	}

	/**
	 * Any failure, thrown or answered, arrives as onFailure without a message.
	 */
	public interface OrganizationTrackingCallback {

		void onFailure();

		void onSuccess(OrganizationTrackingResponse response);
	}

	public interface ChargeCallback {

		void onChargeTokenReceived(TokenResult response);

		void onChargeRequestError(String message);
	}

	public interface ChargeVerifyCallback {

		void onChargeVerified(PinChargeResult response);

		void onChargeVerifyRetry(InquiryRequest response);

		void onChargeVerifyFailed(String message);
	}

	public interface BaseResponseCallback{

		void onSuccess(TokenResult response);

		void onError(String message);
	}

	/**
	 * Neither method carries data, so the outcome is the only signal.
	 */
	public interface SimpleCallback{

		void onBalanceFailed();

		void onBalanceSuccess();
	}

	/**
	 * Bill-named methods typed with TokenResult, the reply of billRequestBackend.
	 */
	public interface SimpleResponseCallback{

		void onBillTokenReceived(TokenResult response);

		void onBillRequestError(String message);
	}

	/**
	 * onFailure(String) matches the three card-to-card callbacks below, so implementing several of
	 * them shares that handler. With a type argument such as TransferInfo, onSuccess also
	 * coincides with CardToCardAuthorizeCallback.onSuccess.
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
	 * onStart() takes no arguments, so any other interface declaring onStart() would share this
	 * one implementation.
	 */
	public interface CardToCardScreenCallback {
		void onStart();
		void onSuccess(BinSearchResult response);
	}

	/**
	 * Typed for TopupOperatorsResponse, the reply of getTopupServices. getAvailableChargeItems
	 * returns ChargeCatalogResponse instead.
	 */
	public interface ChargeCatalogCallback {

		void onOperatorsReceived(TopupOperatorsResponse response);

		void onOperatorsError(String message);
	}
}
