/*
 * Walks the bill-payment server calls in order against a local PaymentGateway. The sequence is SDK
 * config, merchant verification with an unregistered and then the registered merchant, and
 * activation returning the working key and user id. It ends with bill request and verify: first
 * ending in an error string, then, after setPaid(true), in a successful result for 25000. Each
 * call reports through callbacks that store their outcome in the shared result reference, and
 * await pumps the main looper until a value appears or 30 seconds pass. Later requests read values
 * saved by earlier steps (server time, working key, user id), so the steps must keep this order.
 */
package ir.draritra.paymentmodule.Rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.Model.InitResponse;
import ir.draritra.paymentmodule.Model.request.CardPaymentTicket;
import ir.draritra.paymentmodule.Model.request.ClientInfo;
import ir.draritra.paymentmodule.Model.request.InquiryRequest;
import ir.draritra.paymentmodule.Model.request.activation.ActivationRequest;
import ir.draritra.paymentmodule.Model.request.activation.TerminalInfo;
import ir.draritra.paymentmodule.Model.request.bill.BillPaymentRequest;
import ir.draritra.paymentmodule.Model.response.TokenResult;
import ir.draritra.paymentmodule.Model.response.merchant.MerchantVerifyResponse;
import ir.draritra.paymentmodule.Model.response.merchant.WorkingKeyResponse;
import ir.draritra.paymentmodule.Model.response.payment.PayBillResult;
import ir.draritra.paymentmodule.Rest.RestCallbacks.BillCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.MerchantVerifyCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.RegisterBaleCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SdkConfigCallback;
import ir.draritra.paymentmodule.Rest.RestCallbacks.SimpleResponseCallback;
import ir.draritra.paymentmodule.session.ResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The bill payment's server calls, through RestCalls and the response callbacks, against the
 * gateway stand-in: config (the SDK reported expired), then, behind that check, merchant check,
 * activation, bill request and verify, "not paid".
 */
@RunWith(RobolectricTestRunner.class)
public class BillFlowRestTest {
    /**
     * Registered with the gateway in setUp; verification also tries merchant id ...2, which is
     * never added.
     */
    private static final String TERMINAL = "00000001";
    private static final String MERCHANT = "000000000000001";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One mailbox shared by every callback; await empties it at the start and takes the value at
     * the end.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    private PaymentGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        gateway.addMerchant(TERMINAL, MERCHANT, "Shop");
        // Points the REST clients at this test's gateway; ivaRetrofit and the config are reset
        // here and again in tearDown, so clients built for another test's gateway are not kept.
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        RetrofitClients.ivaRetrofit = null;
        RetrofitClients.setConfig(null);
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("paymentmodule.iva.url");
        RetrofitClients.ivaRetrofit = null;
    }

    @Test
    public void billIsNotPaidUnlessTheGatewayIsSwitched() throws Exception {
        RestCalls.requestSdkConfig(context, new ClientInfo(), new SdkConfigCallback() {
            public void onConfigReceived(InitResponse response) { result.set(response); }
            public void onConfigTimeout() { result.set("timeout"); }
            public void onConfigError() { result.set("error"); }
        });
        // A "timeout" or "error" string here would make the cast throw and fail the test.
        InitResponse init = (InitResponse) await();
        // The stand-in's SDK is expired, so PaymentPresenter.onConfigReceived ends there; the rest starts behind that check.
        assertTrue(SessionStore2.parseDate(init.serverTime, true).after(SessionStore2.parseDate(init.sdkExpireTime, true)));
        // Server time goes into both stores, and payBill's ticket reads it back through
        // SessionStore.getServerTime.
        SessionStore.saveServerTime(context, init.serverTime);
        SessionStore2.saveServerTimeStamp(init.serverTimeStamp);

        // The unregistered merchant id must be invalid and the registered pair valid.
        assertFalse(verify(new TerminalInfo(TERMINAL, "000000000000002")).merchantVerify.isValid);
        assertTrue(verify(new TerminalInfo(TERMINAL, MERCHANT)).merchantVerify.isValid);

        // The activation carries ResultListener's client key; the reply's working key and user id
        // are stored for the authenticated bill calls below.
        RestCalls.registerBale(context, new ActivationRequest(context, "00000", "android", "imei", ResultListener.getClientKey(), ""), new RegisterBaleCallback() {
            public void onWorkingKeyReceived(WorkingKeyResponse response) { result.set(response); }
            public void onWorkingKeyFailed() { result.set("failed"); }
            public void onWorkingKeyError() { result.set("error"); }
        });
        WorkingKeyResponse key = (WorkingKeyResponse) await();
        SessionStore.saveWorkingKey(context, key.workingKey);
        // userId arrives as a string; parseLong throws NumberFormatException if it is not numeric.
        SessionStore.saveUserId(context, Long.parseLong(key.userId));

        Object outcome = payBill();
        // payBill casts the bill reply to TokenResult, so the bill request itself must succeed;
        // this String comes from onBillVerifyFailed.
        assertEquals(String.class, outcome.getClass());
        assertTrue(((String) outcome).contains("\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f"));

        gateway.setPaid(true);
        // With setPaid(true), the same request and verify must yield a successful PayBillResult
        // whose amount string matches the 25000 sent.
        PayBillResult paid = (PayBillResult) payBill();
        assertTrue(paid.isSuccessful);
        assertEquals("25000", paid.amount);
    }

    private MerchantVerifyResponse verify(TerminalInfo info) throws InterruptedException {
        RestCalls.verifyMerchant(context, info, new MerchantVerifyCallback() {
            public void onMerchantVerified(MerchantVerifyResponse response) { result.set(response); }
            public void onMerchantVerifyTimeout() { result.set("timeout"); }
            public void onMerchantVerifyError() { result.set("error"); }
        });
        return (MerchantVerifyResponse) await();
    }

    private Object payBill() throws InterruptedException {
        // The ticket uses the server time saved after the config step, so payBill only works after
        // that step.
        CardPaymentTicket ticket = new CardPaymentTicket(context, "12345", "6037991234567893", "0412", "123", 25000L,
                SessionStore.getServerTime(context), null, 4);
        BillPaymentRequest request = new BillPaymentRequest(context, ticket, TERMINAL, MERCHANT, "", "1234567890123", "0000000025123", 25000L);
        // The authenticated client is built from the JSON of the very request object that is then
        // enqueued.
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(request)).create(ApiInterface.class).billRequestBackend(request)
                .enqueue(new SimpleResponseCallbackImpl(new SimpleResponseCallback() {
                    public void onBillTokenReceived(TokenResult response) { result.set(response); }
                    public void onBillRequestError(String message) { result.set(message); }
                }));
        // Unchecked cast: a bill-request error string fails the test here with ClassCastException.
        TokenResult token = (TokenResult) await();
        // The inquiry reuses the token, inquiry token and request id from the bill reply.
        InquiryRequest inquiry = new InquiryRequest(context, token.token, token.inquiryToken, token.requestUniqueId, 3, false, true, TERMINAL, MERCHANT);
        RetrofitClients.createIvaServiceWithAuth(context, RestCalls.toJson(inquiry)).create(ApiInterface.class).billVerifyBackend(inquiry)
                .enqueue(new BillVerifyCallbackImpl(new BillCallback() {
                    public void onBillVerifyRetry(InquiryRequest request) { result.set(request); }
                    public void onBillVerified(PayBillResult response) { result.set(response); }
                    public void onBillVerifyFailed(String message) { result.set(message); }
                }, inquiry));
        // The verify callbacks can deliver a retry InquiryRequest, a PayBillResult or a message,
        // so the caller gets an Object to check.
        return await();
    }

    private Object await() throws InterruptedException {
        // Cleared first, so a value left from an earlier step cannot end the wait.
        result.set(null);
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Idling runs callbacks queued on the main looper; the sleep gives network threads
            // time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getAndSet(null) hands over the value and leaves the slot empty; after a timeout it is
        // null, so assertNotNull fails the test.
        Object value = result.getAndSet(null);
        assertNotNull(value);
        return value;
    }
}
