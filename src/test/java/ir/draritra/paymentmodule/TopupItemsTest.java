/*
 * Fetches the top-up items from a local PaymentGateway through SadadPay.getAvailableTopupItems. It
 * then checks that setup_topupcharge throws ChargeNotAvailableException for a charge the fetched
 * list does not allow, and starts the payment activity for one it does. setUp points
 * paymentmodule.iva.url at the gateway and resets RetrofitClients.ivaRetrofit. tearDown also
 * passes null to setAvailableTopupItems, so a list fetched here cannot gate a later test.
 */
package ir.draritra.paymentmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Exceptions.ChargeNotAvailableException;
import ir.draritra.paymentmodule.Model.TopupItem;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The top-up job: the operator services fetched from the gateway stand-in become the list that
 * setup_topupcharge checks a chosen charge against before it starts the payment screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopupItemsTest {
    private PaymentGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        RetrofitClients.ivaRetrofit = null;
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("paymentmodule.iva.url");
        RetrofitClients.ivaRetrofit = null;
        SadadPay.setAvailableTopupItems(null);
    }

    @Test
    public void fetchedItemsGateTheTopupCharge() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This holds either the list or the error text, whichever callback ran. It is read from
        // the test thread while the callback sets it.
        final AtomicReference<Object> result = new AtomicReference<>();
        SadadPay.getAvailableTopupItems(activity, new SadadPay.GetAvailableTopupItemsCallback() {
            public void onGetAvailableTopupItemsCallbackSuccess(List<TopupItem> items) { result.set(items); }
            public void onGetAvailableTopupItemsCallbackError(String error) { result.set(error); }
        });
        // The callback arrives through the main looper, so the loop idles it every 10 ms for up to
        // 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An error reply leaves a String here, so the cast throws and the test fails.
        List<?> items = (List<?>) result.get();
        assertEquals(3, items.size());
        assertEquals("MtnIrancell", ((TopupItem) items.get(0)).getProviderName());

        try {
            // 30000 for service code 3 under prefix 0935 is not among the fetched charges, so the
            // call must throw. fail is reached only if it returns.
            SadadPay.setup_topupcharge(activity, "09121234567", "0935", 30000L, 3, "09351234567", 5L, "1234", "123456789012345", "token");
            fail();
        } catch (ChargeNotAvailableException expected) {
        }
        // The same call with 20000 passes the check and starts the activity for a result.
        SadadPay.setup_topupcharge(activity, "09121234567", "0935", 20000L, 3, "09351234567", 5L, "1234", "123456789012345", "token");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Intent intent = started.intent;
        // The request code is SadadPay.SERVICE_CODE_CHARGE, and the extras carry the service code
        // 3 given as the fifth argument.
        assertEquals(SadadPay.SERVICE_CODE_CHARGE, started.requestCode);
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(2, intent.getIntExtra("requestType", 0));
        assertEquals(3, intent.getIntExtra("topupServiceCode", 0));
    }
}
