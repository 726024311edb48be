/*
 * Receives the result of a tracking inquiry for one presenter and keeps the
 * OrganizationTrackingResponse it was sent with. A retry posts TrackingRetryRunnable on the main
 * looper after 150 ms, bounded by the presenter's static counter. Failure, or running out of
 * retries, ends the session as FAILED_INIT. Success copies the inquiry fields into the presenter
 * for the token payment.
 */
package ir.draritra.paymentmodule.Screen.Main;

import android.os.Handler;
import android.os.Looper;

import ir.draritra.paymentmodule.Model.response.tracking.OrganizationInquiryResponse;
import ir.draritra.paymentmodule.Model.response.tracking.OrganizationTrackingResponse;
import ir.draritra.paymentmodule.Rest.RestCallbacks.OrganizationInquiryCallback;

public final class TrackingCallback implements OrganizationInquiryCallback {
    public final PaymentPresenter presenter;
    public final OrganizationTrackingResponse response;

    public TrackingCallback(PaymentPresenter presenter, OrganizationTrackingResponse response) {
        this.presenter = presenter;
        this.response = response;
    }

    @Override
    public void onFailure() {
        presenter.getView().showLoading(false);
        presenter.sendResult(PaymentPresenter.PaymentState.FAILED_INIT, null);
        presenter.getView().close();
    }

    @Override
    public void onRetry() {
        // The counter is static and reset by requestTrackingInit, so retries from one tracking run
        // add up across calls.
        int count = PaymentPresenter.nextRetryCount();
        if (count < PaymentPresenter.getMaxRetries())
            new Handler(Looper.getMainLooper()).postDelayed(new TrackingRetryRunnable(this), 150L);
        else {
            presenter.getView().showLoading(false);
            presenter.sendResult(PaymentPresenter.PaymentState.FAILED_INIT, null);
            presenter.getView().close();
        }
    }

    @Override
    public void onSuccess(OrganizationInquiryResponse response) {

        // description becomes the token that requestTokenPayment sends, and trackingCode becomes
        // the receipt note in verifyOrganization.
        presenter.description = response.token;
        presenter.amount = response.amount;
        presenter.trackingCode = response.message;
        // Joins the short message, a fixed label and the presenter's serviceName on a new line.
        String message = response.shortMessage + "\n برای کد ملی " + presenter.serviceName;
        presenter.getView().showTrackingInfo(message, presenter.amount);
        presenter.getView().showLoading(false);
    }
}
