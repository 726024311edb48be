/*
 * Exercises the saved-card and OTP calls against a local PaymentGateway. Before each test, setUp
 * activates through registerBale and stores the returned working key and user id. One test saves a
 * card with addCard and expects getCardList to return it with a masked PAN. The other requests an
 * OTP through OtpRequester and checks that its button stays disabled until the 120-second
 * SessionStore2 timer runs out. Every callback writes into the shared result reference, and await
 * pumps the main looper until its condition holds or 30 seconds pass.
 */
package ir.draritra.paymentmodule.Rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Helper.OtpRequester;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.Model.request.CardRequest;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderIdRequest;
import ir.draritra.paymentmodule.Model.request.cardholder.CardHolderInfo;
import ir.draritra.paymentmodule.Model.response.card.CardTokensResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Rest.RestCallbacks.CardListCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.RegisterBaleCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SimpleCallback;
import ir.draritra.paymentmodule.session.ResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The saved-card and OTP jobs against the gateway stand-in, after activation.
 */
@RunWith(RobolectricTestRunner.class)
public class CardServicesRestTest {
    /**
     * Shared mailbox for callbacks; await returns its value and clears it, so each step starts
     * empty.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private PaymentGateway gateway;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        // Points the REST clients at this test's gateway, and drops any ivaRetrofit left from an
        // earlier test.
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        RetrofitClients.ivaRetrofit = null;
        // A started activity is used as the context for every call, including the OTP request,
        // whose outcome the test reads from toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RestCalls.registerBale(activity, new ActivationRequest(activity, "00000", "android", "imei", ResultListener.getClientKey(), ""), new RegisterBaleCallback() {
            public void onWorkingKeyReceived(WorkingKeyResponse response) { result.set(response); }
            public void onWorkingKeyFailed() { result.set("failed"); }
            public void onWorkingKeyError() { result.set("error"); }
        });
        // The condition accepts any callback; a "failed" or "error" string makes the cast throw.
        WorkingKeyResponse key = (WorkingKeyResponse) await(() -> result.get() != null);
        SessionStore.saveWorkingKey(activity, key.workingKey);
        // parseLong throws if the gateway's user id string is not numeric.
        SessionStore.saveUserId(activity, Long.parseLong(key.userId));
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("paymentmodule.iva.url");
        RetrofitClients.ivaRetrofit = null;
    }

    @Test
    public void savedCardComesBackInTheCardList() throws Exception {
        Long userId = SessionStore.getUserId(activity);
        // The card is sent in full with expiry 0412; the list must return it masked as the first
        // six and last four digits around six stars.
        RestCalls.addCard(activity, new CardHolderInfo(activity, userId, "", "0412", "6037991234567893", "{}"), new SimpleCallback() {
            public void onBalanceSuccess() { result.set("saved"); }
            public void onBalanceFailed() { result.set("failed"); }
        });
        // Saving must be confirmed before the list is requested, or the list could lack the card.
        assertEquals("saved", await(() -> result.get() != null));
        RestCalls.getCardList(activity, new CardHolderIdRequest(activity, userId), new CardListCallback() {
            public void onCardListReceived(CardTokensResponse response) { result.set(response); }
            public void onCardListTimeout() { result.set("timeout"); }
            public void onCardListError() { result.set("error"); }
        });
        CardTokensResponse cards = (CardTokensResponse) await(() -> result.get() != null);
        assertEquals(1, cards.cardTokens.size());
        assertEquals("603799******7893", cards.cardTokens.get(0).primaryAccNo);
    }

    @Test
    public void otpRequestHoldsTheButtonUntilTheTimerEnds() throws Exception {
        // Static timer length, set here so the two idle steps below fall on either side of it: 60
        // is short of 120, and 60 + 61 = 121 passes it.
        SessionStore2.otpTimer = 120;
        LinearLayout button = new LinearLayout(activity);
        CardRequest request = new CardRequest(activity);
        request.encryptPan("6037991234567893");
        OtpRequester requester = new OtpRequester();
        requester.requestOtp(activity, request, button);
        // requestOtp disables the button at once, during the call itself.
        assertFalse(button.isEnabled());
        // Waits for either the timer, created after a good reply, or a toast; a toast would then
        // fail the next assertion.
        await(() -> requester.timer != null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Advances the paused main looper by 60 seconds, still inside the 120-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(button.isEnabled());
        // A further 61 seconds brings the total to 121, past the timer, so the button must be
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
    }

    private Object await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Failing here on timeout gives a clear assertion error instead of a null cast in the
        // caller.
        assertTrue(done.getAsBoolean());
        return result.getAndSet(null);
    }
}
