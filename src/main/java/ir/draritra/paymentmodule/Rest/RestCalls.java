/*
 * Provides static entry points that each build a Retrofit ApiInterface from RetrofitClients,
 * enqueue one request, and translate the response into calls on a callback from RestCallbacks. The
 * config, registration, merchant and topup-operator calls use createIvaService. The topup
 * purchase, card list, add card and organization payment calls use createIvaServiceWithAuth, which
 * is also passed the same request serialized by toJson. Each method returns at once, and results
 * arrive later through Retrofit's onResponse and onFailure. Several calls report connectivity loss
 * and socket timeouts through a separate timeout callback, apart from other errors.
 */
package ir.draritra.paymentmodule.Rest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;

import ir.draritra.paymentmodule.Exceptions.NoConnectivityException;
import ir.draritra.paymentmodule.Helper.ErrorMessages;
import ir.draritra.paymentmodule.Helper.StringHolder;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderIdRequest;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.activation.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.organization.TokenPaymentRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupCategoryRequest;
import ir.draritra.paymentmodule.Model.request.topup.service.TopupPurchaseRequest;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.card.CardResponse;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.topup.operator.TopupOperatorsResponse;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestCalls {

	/**
	 * Requests the SDK configuration with the given ClientInfo. The result arrives as
	 * onConfigReceived, onConfigError or onConfigTimeout.
	 */
	public static void requestSdkConfig(Context context, ClientInfo clientInfo,
	  RestCallbacks.SdkConfigCallback callback) {
		RetrofitClients.createIvaService(context).create(ApiInterface.class)
		  .sdkConfig(clientInfo)
		  .enqueue(new Callback<InitResponse>() {
			  @Override
			  public void onResponse(Call<InitResponse> call, Response<InitResponse> response) {
				  // Success needs both a.c below 300 and errorCode 0. Any other response goes to
				  // onConfigError.
				  if (response.code() < 300 && response.body().errorCode == 0) {
					  callback.onConfigReceived(response.body());
				  } else {
					 callback.onConfigError();
				  }
			  }

			  @Override
			  public void onFailure(Call<InitResponse> call, Throwable t) {
				  // Only connectivity loss and socket timeouts reach onConfigTimeout, which lets
				  // the caller tell them apart from other failures.
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onConfigTimeout();
				  } else {
					  callback.onConfigError();
				  }
			  }
		  });
	}

	/**
	 * Registers through registerBale and reports a WorkingKeyResponse. The target address is
	 * chosen before the call is built.
	 */
	public static void registerBale(final Context context,
	  ActivationRequest request,
	  final RestCallbacks.RegisterBaleCallback callback) {
		ApiInterface apiInterface = RetrofitClients.createIvaService(context).create(ApiInterface.class);
		// A preset address takes precedence over the default registration endpoint
		(TextUtils.isEmpty(StringHolder.value) ?
		  apiInterface.registerBale(RetrofitClients.getIvaBaseUrl() + "BaleRegisteration", request) :
		apiInterface.registerBale(StringHolder.value, request))
		  .enqueue(new Callback<WorkingKeyResponse>() {
			@Override
			public void onResponse(Call<WorkingKeyResponse> call, Response<WorkingKeyResponse> response) {
				// serviceResult values 1 and 2 are rejected, and any other value with an HTTP code
				// below 300 counts as a received working key. For example, serviceResult 0
				// succeeds and 2 calls onWorkingKeyError.
				if (response.code() < 300 && response.body().serviceResult != 1 &&
				  response.body().serviceResult != 2) {
					callback.onWorkingKeyReceived(response.body());
				} else {
					callback.onWorkingKeyError();
				}
			}

			@Override
			public void onFailure(Call<WorkingKeyResponse> call, Throwable t) {
				// Connectivity loss and socket timeouts call onWorkingKeyFailed, while other
				// thrown errors share onWorkingKeyError with rejected responses.
				if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					callback.onWorkingKeyFailed();
				} else {
					callback.onWorkingKeyError();
				}
			}
		});
	}

	//Verfiy Merchant
	public static void verifyMerchant(final Context context, TerminalInfo request, RestCallbacks.MerchantVerifyCallback callback) {
		// Response handling lives in MerchantVerifyCallbackImpl; this method only builds the
		// service and enqueues the request.
		RetrofitClients.createIvaService(context).create(ApiInterface.class)
		  .verifyMerchant(request)
		  .enqueue(new MerchantVerifyCallbackImpl(callback));
	}

	//Topup Services
	public static void getTopupServices(final Context context, final TopupCategoryRequest request,
	  final RestCallbacks.ChargeCatalogCallback callback) {
		// Fetches the topup operators. Every error reaches onOperatorsError as a string, and there
		// is no separate timeout callback.
		RetrofitClients.createIvaService(context).create(ApiInterface.class)
		  .getTopupServices(request)
		  .enqueue(new Callback<TopupOperatorsResponse>() {
			  @Override
			  public void onResponse(Call<TopupOperatorsResponse> call, Response<TopupOperatorsResponse> response) {
				  if (response.code() < 300) {
					  // errorCode 0 means success. Any other value sends the first server message
					  // when it is non-empty, and a fixed fallback otherwise.
					  if (response.body().errorCode == 0) {
						  callback.onOperatorsReceived(response.body());
					  } else {
						  callback.onOperatorsError(response.body().messages != null && response.body().messages.length > 0 && !TextUtils.isEmpty(response.body().messages[0]) ? response.body().messages[0] : "عملیات ناموفق بود");
					  }
				  } else {
					  callback.onOperatorsError("عملیات ناموفق بود");
				  }
			  }

			  @Override
			  public void onFailure(Call<TopupOperatorsResponse> call, Throwable t) {
				  // Both branches send the same fixed message, so every thrown error looks the
				  // same to the caller.
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onOperatorsError("ارتباط با سرور برقرار نشد");
				  } else {
					  callback.onOperatorsError("ارتباط با سرور برقرار نشد");
				  }
			  }
		  });
	}

	public static void requestTopupBackend(final Context context, TopupPurchaseRequest request, final RestCallbacks.TopupCallback callback) {
		// The authenticated service receives the request as JSON from toJson; the same request
		// object is then sent as the call body.
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).create(ApiInterface.class)
		  .TopupRequest_Backend(request)
		  .enqueue(new Callback<TokenResult>() {
			  @Override
			  public void onResponse(Call<TokenResult> call, Response<TokenResult> response) {
				  if (response.code() < 300) {
					  // responseCode is a string here. A null value or anything other than "0" is
					  // an error with ERRORCODE_200, while HTTP codes of 300 and up use
					  // ERRORCODE_500.
					  if (response.body().responseCode != null && response.body().responseCode.equals("0")) {
						  callback.onTopupTokenReceived(response.body());
					  } else {
						  callback.onTopupRequestError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
					  }
				  } else {
					  callback.onTopupRequestError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
				  }
			  }

			  @Override
			  public void onFailure(Call<TokenResult> call, Throwable t) {
				  callback.onTopupRequestError(ErrorMessages.getNetworkErrorMessage(t));
			  }
		  });
	}

	public static void getCardList(final Context context, CardHolderIdRequest merchantRequest, final RestCallbacks.CardListCallback callback) {
		// The start time is captured before enqueue so that the failure path can log how long the
		// request took.
		final long startTime = System.currentTimeMillis();
		RetrofitClients.createIvaServiceWithAuth(context, toJson(merchantRequest)).create(ApiInterface.class)
		  .getCardList(merchantRequest)
		  .enqueue(new Callback<CardTokensResponse>() {
			  @Override
			  public void onResponse(Call<CardTokensResponse> call, Response<CardTokensResponse> response) {
				  // All three checks must pass; a body with errorCode 0 but succeeded false still
				  // calls onCardListError.
				  if (response.code() < 300 && response.body().errorCode == 0 && response.body().succeeded) {
					  callback.onCardListReceived(response.body());
				  } else {
					  callback.onCardListError();
				  }
			  }

			  @Override
			  public void onFailure(Call<CardTokensResponse> call, Throwable t) {
				  // The elapsed milliseconds are logged as seconds, so 2500 ms logs 2.5. Only
				  // failures log the duration.
				  long endTime = System.currentTimeMillis() - startTime;
				  Log.d("CARDLIST DURATION", "" + endTime * 1.0 / 1000);
				  // Timeouts and lost connectivity call onCardListTimeout, so the caller can
				  // handle them separately from onCardListError.
				  if (t instanceof NoConnectivityException || t instanceof SocketTimeoutException) {
					  callback.onCardListTimeout();
				  } else {
					  callback.onCardListError();
				  }
			  }
		  });
	}

	public static void addCard(final Context context, CardHolderInfo request, final RestCallbacks.SimpleCallback callback) {
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).create(ApiInterface.class)
		  .addCard(request)
		  .enqueue(new Callback<CardResponse>() {
			  @Override
			  public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {
				  // The add-card result is reported through SimpleCallback's onBalanceSuccess and
				  // onBalanceFailed, and no body data is passed on.
				  if (response.code() < 300 && response.body().errorCode == 0) {
					  callback.onBalanceSuccess();
				  } else {
					  callback.onBalanceFailed();
				  }
			  }

			  @Override
			  public void onFailure(Call<CardResponse> call, Throwable t) {
				  // Every thrown error, timeouts included, is reported as onBalanceFailed.
				  callback.onBalanceFailed();
			  }
		  });
	}

	public static void organizationPayment(final Context context, TokenPaymentRequest request, final RestCallbacks.BaseResponseCallback callback) {
		// Pays with a token and reports through BaseResponseCallback. It applies the same
		// responseCode "0" rule and the same ErrorMessages codes as the token request callbacks.
		RetrofitClients.createIvaServiceWithAuth(context, toJson(request)).create(ApiInterface.class)
		  .organizationPayment(request)
		  .enqueue(new Callback<TokenResult>() {
			  @Override
			  public void onResponse(Call<TokenResult> call, Response<TokenResult> response) {
				  if (response.code() < 300) {
					  if (response.body().responseCode != null && response.body().responseCode.equals("0")) {
						  callback.onSuccess(response.body());
					  } else {
						  callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_200));
					  }
				  } else {
					  callback.onError(ErrorMessages.getPaymentErrorMessage(response.body(), ErrorMessages.ErrorCode.ERRORCODE_500));
				  }
			  }

			  @Override
			  public void onFailure(Call<TokenResult> call, Throwable t) {
				  callback.onError(ErrorMessages.getNetworkErrorMessage(t));
			  }
		  });
	}

	/**
	 * Serializes the given object to JSON with a Gson instance built from default settings, HTML escaping off.
	 */
    public static String toJson(Object src) {
		// A fresh Gson is built on each call. With HTML escaping off, characters such as < and &
		// stay literal in the output instead of becoming unicode escapes.
		return new GsonBuilder().disableHtmlEscaping().create().toJson(src);
	}

}
