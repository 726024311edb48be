/*
 * Fetches a raw JsonObject and converts it with Gson into a BinSearchResult for the
 * CardToCardScreenCallback. A thrown error or an HTTP code of 300 or more calls onStart instead,
 * so the caller receives no result object.
 */
package ir.draritra.paymentmodule.Rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.draritra.paymentmodule.Screen.CardToCard.BinSearchResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BankListCallbackImpl implements Callback<JsonObject> {
	public final RestCallbacks.CardToCardScreenCallback callback;

	public BankListCallbackImpl(RestCallbacks.CardToCardScreenCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<JsonObject> call, Throwable t) {
		callback.onStart();
	}

	@Override
	public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
		if (response.code() < 300) {
			// A new Gson instance is built for each response, and the JSON fields are mapped onto
			// BinSearchResult's fields.
			callback.onSuccess(new Gson().fromJson(response.body(), BinSearchResult.class));
		} else {
			callback.onStart();
		}
	}
}
