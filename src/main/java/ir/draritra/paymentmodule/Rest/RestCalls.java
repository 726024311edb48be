package ir.draritra.paymentmodule.Rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import h.a.a.b.f;
import h.a.a.g;
import h.a.a.s_2;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Helper.StringHolder;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.card.CardStorageRequest;
import ir.draritra.paymentmodule.Model.request.card.MerchantRequest;
import ir.draritra.paymentmodule.Model.request.merchant.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.merchant.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.organization.OrganizationRequest;
import ir.draritra.paymentmodule.Model.request.topup.direct.PinChargeCatalogRequest;
import ir.draritra.paymentmodule.Model.request.topup.direct.TopupRequest;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.card.CardResponse;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.topup.direct.TopupOperatorsResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import m.o_2;

/**
 * Static entry points for the module's web-service calls. Each builds a service from the context
 * and reports its outcome through the given callback instead of returning it.
 */
public final class RestCalls {

	public static void requestSdkConfig(Context context, ClientInfo clientInfo,
	  RestCallbacks.SdkConfigCallback callback) {
		RetrofitClients.createIvaService(context).d(ApiInterface.class)
		  .sdkConfig(clientInfo)
		  .d0(new m.e<InitResponse>() {
			  @Override
			  public void a(o_2<InitResponse> response) {
				  // Success needs both a.c below 300 and errorCode 0. Any other response goes to
				  // onFailure.
				  if (response.a.c < 300 && response.b.errorCode == 0) {
					  callback.onSuccess(response.b);
				  } else {
					 callback.onFailure();
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  // Only connectivity loss and socket timeouts reach onConnectionError, which lets
				  // the caller tell them apart from other failures.
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onConnectionError();
				  } else {
					  callback.onFailure();
				  }
			  }
		  });
	}

	public static void registerBale(final Context context,
	  ActivationRequest request,
	  final RestCallbacks.RegisterBaleCallback callback) {
		// A non-empty StringHolder.value is used as the full address. Otherwise the request goes
		// to "BaleRegisteration" under the default base URL.
		ApiInterface apiInterface = RetrofitClients.createIvaService(context).d(ApiInterface.class);
		// A preset address takes precedence over the default registration endpoint
		(TextUtils.isEmpty(StringHolder.value) ?
		  apiInterface.registerBale(RetrofitClients.getIvaBaseUrl() + "BaleRegisteration", request) :
		apiInterface.registerBale(StringHolder.value, request))
		  .d0(new m.e<WorkingKeyResponse>() {
			@Override
			public void a(o_2<WorkingKeyResponse> response) {
				// A serviceResult of 1 or 2 counts as failure. Every other value, including 0, is
				// success.
				if (response.a.c < 300 && response.b.serviceResult != 1 &&
				  response.b.serviceResult != 2) {
					callback.onSuccess(response.b);
				} else {
					callback.onFailure();
				}
			}

			@Override
			public void a(Throwable t) {
				if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					callback.onConnectionError();
				} else {
					callback.onFailure();
				}
			}
		});
	}

	//Verfiy Merchant
	public static void verifyMerchant(final Context context, TerminalInfo request, RestCallbacks.MerchantVerifyCallback callback) {
		// Outcome handling is delegated to MerchantVerifyCallbackImpl.
		RetrofitClients.createIvaService(context).d(ApiInterface.class)
		  .verifyMerchant(request)
		  .d0(new MerchantVerifyCallbackImpl(callback));
	}

	//Topup Services
	public static void getTopupServices(final Context context, final PinChargeCatalogRequest request,
	  final RestCallbacks.ChargeCatalogCallback callback) {
		RetrofitClients.createIvaService(context).d(ApiInterface.class)
		  .getTopupServices(request)
		  .d0(new m.e<TopupOperatorsResponse>() {
			  @Override
			  public void a(o_2<TopupOperatorsResponse> response) {
				  if (response.a.c < 300) {
					  if (response.b.errorCode == 0) {
						  callback.onSuccess(response.b);
					  } else {
						  // A server error passes on the first server message. If that message is
						  // empty, a fixed fallback message is used.
						  callback.onFailure(!TextUtils.isEmpty(response.b.messages[0]) ? response.b.messages[0] : "عملیات ناموفق بود");
					  }
				  } else {
					  callback.onFailure("عملیات ناموفق بود");
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  // Both branches send the same message, so this callback cannot tell a timeout
				  // from any other thrown error.
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onFailure("ارتباط با سرور برقرار نشد");
				  } else {
					  callback.onFailure("ارتباط با سرور برقرار نشد");
				  }
			  }
		  });
	}

	public static void requestTopupBackend(final Context context, TopupRequest request, final RestCallbacks.TopupCallback callback) {
		// The auth client receives the request as serialized by toJson at this point. Changes made
		// to the request after this line are not in that string.
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).d(ApiInterface.class)
		  .TopupRequest_Backend(request)
		  .d0(new m.e<TokenResult>() {
			  @Override
			  public void a(o_2<TokenResult> response) {
				  if (response.a.c < 300) {
					  // responseCode is compared as the string "0". A null code is treated as
					  // failure, not as an error.
					  if (response.b.responseCode != null && response.b.responseCode.equals("0")) {
						  callback.onSuccess(response.b);
					  } else {
						  callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
					  }
				  } else {
					  // When a.c is 300 or above, the message is built with ERRORCODE_500.
					  // Failures below 300 use ERRORCODE_200.
					  callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_500));
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  callback.onFailure(ErrorMessages.getNetworkErrorMessage(t));
			  }
		  });
	}

	public static void getCardList(final Context context, MerchantRequest merchantRequest, final RestCallbacks.CardListCallback callback) {
		// Captured before the call so the failure branch can log the elapsed time. For example,
		// 2500 ms is logged as "2.5".
		final long startTime = System.currentTimeMillis();
		RetrofitClients.createIvaServiceWithAuth(context, toJson(merchantRequest)).d(ApiInterface.class)
		  .getCardList(merchantRequest)
		  .d0(new m.e<CardTokensResponse>() {
			  @Override
			  public void a(o_2<CardTokensResponse> response) {
				  // Success needs all three conditions: a.c below 300, errorCode 0 and succeeded
				  // true.
				  if (response.a.c < 300 && response.b.errorCode == 0 && response.b.succeeded) {
					  callback.onSuccess(response.b);
				  } else {
					  callback.onFailure();
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  long endTime = System.currentTimeMillis() - startTime;
				  Log.d("CARDLIST DURATION", "" + endTime * 1.0 / 1000);
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onConnectionError();
				  } else {
					  callback.onFailure();
				  }
			  }
		  });
	}

	public static void addCard(final Context context, CardStorageRequest request, final RestCallbacks.SimpleCallback callback) {
		// The request is serialized for the auth client the same way as in requestTopupBackend.
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).d(ApiInterface.class)
		  .addCard(request)
		  .d0(new m.e<CardResponse>() {
			  @Override
			  public void a(o_2<CardResponse> response) {
				  if (response.a.c < 300 && response.b.errorCode == 0) {
					  callback.onSuccess();
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onConnectionError();
				  }
			  }
		  });
	}

	public static void organizationPayment(final Context context, OrganizationRequest request, final RestCallbacks.BaseResponseCallback callback) {
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).d(ApiInterface.class)
		  .organizationPayment(request)
		  .d0(new m.e<TokenResult>() {
			  @Override
			  public void a(o_2<TokenResult> response) {
				  if (response.a.c < 300) {
					  // Uses the same TokenResult rules as requestTopupBackend: only responseCode
					  // "0" is success.
					  if (response.b.responseCode != null && response.b.responseCode.equals("0")) {
						  callback.onSuccess(response.b);
					  } else {
						  callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_200));
					  }
				  } else {
					  callback.onFailure(ErrorMessages.getPaymentErrorMessage(response.b, ErrorMessages.ErrorCode.ERRORCODE_500));
				  }
			  }

			  @Override
			  public void a(Throwable t) {
				  callback.onFailure(ErrorMessages.getNetworkErrorMessage(t));
			  }
		  });
	}

	/**
	 * Serializes the given object to JSON with a Gson instance built from default settings.
	 */
    public static String toJson(Object src) {
		f excluder = f.g;
		s_2 longSerializationPolicy = s_2.DEFAULT;
		h.a.a.e fieldNamingPolicy = h.a.a.e.IDENTITY;
		HashMap instanceCreators = new HashMap<>();
		List factories = new ArrayList<>();
		List hierarchyFactories = new ArrayList<>();
		int size = factories.size();
		// Reserves three slots beyond the two lists. Both lists are empty here, so the capacity is
		// 3.
		int capacity = hierarchyFactories.size() + size + 3;
		ArrayList allFactories = new ArrayList<>(capacity);
		allFactories.addAll(factories);
		// The user factories are reversed first, then the hierarchy factories are appended after
		// them. Since both lists are empty, allFactories stays empty.
		Collections.reverse(allFactories);
		Collections.reverse(hierarchyFactories);
		allFactories.addAll(hierarchyFactories);
		// All seven boolean options are passed as false.
		return new g(excluder, fieldNamingPolicy, instanceCreators,
		  false, false, false, false,
		  false, false, false, longSerializationPolicy, allFactories).e(src);
	}

}
