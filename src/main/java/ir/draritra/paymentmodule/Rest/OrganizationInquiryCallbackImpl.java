package ir.draritra.paymentmodule.Rest;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the result of the organization inquiry web service.
 */
public final class OrganizationInquiryCallbackImpl implements Callback<OrganizationInquiryResponse> {
	public final RestCallbacks.OrganizationInquiryCallback callback;

	public OrganizationInquiryCallbackImpl(RestCallbacks.OrganizationInquiryCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(Call<OrganizationInquiryResponse> call, Response<OrganizationInquiryResponse> response) {
		// When the HTTP code is below 300, responseCode "-3" calls onRetry. Every other non-success
		// outcome, including a thrown error, calls onFailure.
		if (response.code() < 300 && "0".equals(response.body().responseCode)) {
			callback.onSuccess(response.body());
		} else {
			if (response.code() < 300 && "-3".equals(response.body().responseCode)) {
				callback.onRetry();
			} else {
				callback.onFailure();
			}
		}
	}

	@Override
	public void onFailure(Call<OrganizationInquiryResponse> call, Throwable t) {
		callback.onFailure();
	}
}
