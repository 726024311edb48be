/*
 * Drives the bill-payment activity View_Main under Robolectric against a local PaymentGateway,
 * starting it the way SadadPay.setup_bill does. setUp registers a payment token and a merchant
 * with the gateway, points the paymentmodule.iva.url system property at it, and resets the static
 * RetrofitClients.ivaRetrofit to null; tearDown undoes all of this. The first test lets the config
 * reply arrive and expects the screen to finish as EXPIRED. The second test keeps the config
 * request unanswered and calls verifyWithToken by reflection. It then fills in the card form, pays
 * once while the gateway refuses and once after it accepts, and checks the result intent.
 */
package ir.draritra.paymentmodule.Screen.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvotix.esteghlal.RunSupport;

import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Helper.SessionStore;
import ir.draritra.paymentmodule.Helper.SessionStore2;
import ir.draritra.paymentmodule.R;
import ir.draritra.paymentmodule.Rest.RetrofitClients;
import ir.draritra.paymentmodule.SadadPay;
import ir.draritra.paymentmodule.ui.MessageDialog;
import ir.draritra.paymentmodule.ui.PinDialog;
import ir.draritra.paymentmodule.ui.SuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The bill payment screen as SadadPay.setup_bill starts it, against the gateway stand-in, whose
 * SDK configuration always reports the SDK as expired.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewMainTest {
    /**
     * A new gateway is created for each test and stopped in tearDown.
     */
    private PaymentGateway gateway;
    private View_Main screen;
    /**
     * Only the second test opens this socket. tearDown closes it only when it was set.
     */
    private ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        // The token and the merchant's second argument are the same values that start passes as
        // the last two arguments of setup_bill.
        gateway.addPaymentToken("token", "Shop");
        gateway.addMerchant("00001234", "123456789012345", "Shop");
        // This must be set before start, because the screen sends its first request while it is
        // being set up.
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        RetrofitClients.ivaRetrofit = null;
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        // The first test never opens this socket, so the field is still null there.
        if (silent != null)
            silent.close();
        System.clearProperty("paymentmodule.iva.url");
        // This runs after the property is cleared, so nothing built for this test's URL is left in
        // the static field for the next test.
        RetrofitClients.ivaRetrofit = null;
    }

    @Test
    public void billScreenEndsAsExpiredOnTheConfigReply() throws Exception {
        start();
        // The config reply comes back off the main thread, so the test polls until the activity is
        // finishing.
        waitFor(() -> screen.isFinishing());
        // getResultIntent returns the intent the activity passed to setResult.
        assertEquals("EXPIRED", shadowOf(screen).getResultIntent().getStringExtra("state"));
        // No VerifyMerchant request in the gateway's log shows that the flow stopped at the config
        // reply, before merchant verification.
        assertFalse(gateway.requests().toString().contains("VerifyMerchant"));
    }

    /**
     * Begins behind the SDK expiry check: the screen's config request goes to a port that never
     * answers, and the test does what onConfigReceived does once the check has passed.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void billScreenShowsTheBillAndIsPaidOnlyWhenTheGatewaySaysSo() throws Exception {
        // Port 0 takes any free port, with a backlog of 1. Nothing ever calls accept, so a request
        // sent here gets no HTTP reply.
        silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Set before start, so the config request made during setup goes to the silent socket and
        // never completes.
        System.setProperty("paymentmodule.iva.url", "http://127.0.0.1:" + silent.getLocalPort() + "/api/0/");
        start();
        // From here on, requests go to the gateway. The reset on the next line pairs with this URL
        // change.
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        RetrofitClients.ivaRetrofit = null;
        PaymentPresenter presenter = (PaymentPresenter) screen.presenter;
        // Both session stores get the current time, here as local date-time text in the form
        // yyyy-MM-ddTHH:mm:ss.
        SessionStore.saveServerTime(screen, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        // The assignment sets SessionStore2.serverTimeStamp, and the same value is passed to
        // saveServerTimeStamp.
        SessionStore2.saveServerTimeStamp(SessionStore2.serverTimeStamp = System.currentTimeMillis());
        Method verifyWithToken = PaymentPresenter.class.getDeclaredMethod("verifyWithToken", String.class);
        // verifyWithToken is private, so the reflective call needs setAccessible.
        verifyWithToken.setAccessible(true);
        verifyWithToken.invoke(presenter, presenter.billNumber);

        // 250000 is shown with a thousands separator followed by a fixed suffix.
        assertEquals("250,000 \u0631\u06cc\u0627\u0644", text(R.id.am_amount_Tv));
        // The view shows the 13 digits passed to setup_bill. Adding three zeros in front makes a
        // 16-digit value, so the match holds only if the shown text is exactly 1234567890125.
        assertEquals("0001234567890125", "000" + text(R.id.tv_billid));
        // The merchant title is checked only once the card-list request was sent and the progress
        // dialog is hidden.
        waitFor(() -> gateway.requests().toString().contains("GetCardList") && !screen.progressDialog.isShowing());
        assertTrue(text(R.id.am_merchantTitle_Tv).endsWith("Shop"));

        ((EditText) screen.findViewById(R.id.am_pan_Et)).setText("6037991234567893");
        // Sixteen digits come back grouped in fours with hyphens, as CardNumberFormatter does.
        assertEquals("6037-9912-3456-7893", text(R.id.am_pan_Et));
        EditText pin = screen.findViewById(R.id.am_pin2_Et);
        // A single ACTION_UP at (0,0) is enough to make the PIN field open its keypad dialog.
        pin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad instanceof PinDialog);
        // Five digit keys and then done put 12345 into the field on the screen.
        for (int key : new int[]{R.id.key_one_sadadpay, R.id.key_two_sadadpay, R.id.key_three_sadadpay, R.id.key_four_sadadpay, R.id.key_five_sadadpay, R.id.key_done_sadadpay})
            keypad.findViewById(key).performClick();
        assertEquals("12345", pin.getText().toString());
        ((EditText) screen.findViewById(R.id.am_cvv2_Et)).setText("123");
        ((EditText) screen.findViewById(R.id.am_expireDateMonth_Et)).setText("4");
        ((EditText) screen.findViewById(R.id.am_expireDateYear_Et)).setText("12");

        // The gateway is not yet marked paid, so the first payment ends in a shown MessageDialog
        // rather than a success.
        pay();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());

        gateway.setPaid(true);
        // The message dialog is dismissed before paying again, so that the next latest dialog is
        // the outcome of the second payment.
        ShadowDialog.getLatestDialog().dismiss();
        pay();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        RunSupport.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "payment-receipt");
        assertEquals("250,000 \u0631\u06cc\u0627\u0644", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_success_amount)).getText().toString());
        assertEquals("Shop", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_success_storename)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_success_return).performClick();
        // This lets 300 ms of looper time run the tasks the return button posted.
        idle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("SUCCESS", shadowOf(screen).getResultIntent().getStringExtra("state"));
        // The result carries the bill id exactly as passed to setup_bill.
        assertEquals("1234567890125", shadowOf(screen).getResultIntent().getStringExtra("billId"));
        assertTrue(screen.isFinishing());
    }

    /** Starts the bill screen as SadadPay.setup_bill starts it. */
    private void start() throws Exception {
        // setup runs the host activity through create, start and resume.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SadadPay.setup_bill(host, "09121234567", "1234567890125", "25040142", 77L, "1234", "123456789012345", "token");
        // Robolectric does not really start View_Main. It records the intent, which is then used
        // to build the screen here.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        screen = Robolectric.buildActivity(View_Main.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void pay() {
        screen.findViewById(R.id.am_pay_Bt).performClick();
        // The click alone does not run posted work. Idling 300 ms of looper time lets it run.
        idle(300);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * This waits up to 10 s of real time, running the main looper every 10 ms so that replies
     * posted from other threads get handled. The final assertTrue fails the test on a timeout.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
