package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the result of the organization tracking web service.
 */
public final class OrganizationTrackingCallbackImpl implements Callback<OrganizationTrackingResponse> {
	/**
	 * Every outcome other than success calls onFailure.
	 */
	public final RestCallbacks.OrganizationTrackingCallback callback;

	public OrganizationTrackingCallbackImpl(RestCallbacks.OrganizationTrackingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<OrganizationTrackingResponse> call, Response<OrganizationTrackingResponse> response) {
		// Success needs a.c below 300 and responseCode "0". Anything else, including a thrown
		// error, calls onFailure.
		if (response.code() < 300 && "0".equals(response.body().responseCode)) {
			callback.onSuccess(response.body());
		} else {
			callback.onFailure();
		}
	}

	@Override
	public void onFailure(Call<OrganizationTrackingResponse> call, Throwable t) {
		callback.onFailure();
	}
}
