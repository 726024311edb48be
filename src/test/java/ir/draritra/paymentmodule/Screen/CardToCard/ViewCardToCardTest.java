/*
 * Starts View_CardToCard under Robolectric, with a local PaymentGateway serving both the iva and
 * card-to-card URLs through system properties. With full extras, a card number the screen rejects
 * puts an error on the PAN field. Pumping the main looper for up to 10 seconds must then end the
 * activity with state EXPIRED in its result intent. With no extras, the screen finishes during
 * setup with state FAILED_INIT.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import gateway.PaymentGateway;
import ir.draritra.paymentmodule.Rest.RetrofitClients;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The card-to-card screen checks the card number itself, and its fixed SDK expiry ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewCardToCardTest {
    private PaymentGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new PaymentGateway(0);
        // These are the same terminal and merchant ids that the intent in the first test passes.
        gateway.addMerchant("00000001", "000000000000001", "Shop");
        System.setProperty("paymentmodule.iva.url", gateway.ivaUrl());
        System.setProperty("paymentmodule.c2c.url", gateway.c2cUrl());
        // Reset here and in tearDown, so the screen's calls use a client built for this gateway.
        RetrofitClients.ivaRetrofit = null;
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("paymentmodule.iva.url");
        System.clearProperty("paymentmodule.c2c.url");
        RetrofitClients.ivaRetrofit = null;
    }

    @Test
    public void rejectsABadCardNumberAndClosesAsExpired() throws Exception {
        Intent intent = new Intent().putExtra("appId", "app").putExtra("userName", "u").putExtra("password", "p")
                .putExtra("cardToCardToken", "t").putExtra("phoneNumber", "09121234567")
                .putExtra("terminalId", "00000001").putExtra("merchantId", "000000000000001");
        View_CardToCard screen = Robolectric.buildActivity(View_CardToCard.class, intent).setup().get();

        // The Luhn sum of 1234567812345678 is 68, not a multiple of ten.
        screen.panInput.setText("1234567812345678");
        // submitPayment is static and takes the screen, so the test drives it directly without a
        // click.
        View_CardToCard.submitPayment(screen);
        assertEquals("\u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u062a \u0635\u062d\u06cc\u062d \u0646\u06cc\u0633\u062a", screen.panInput.getError().toString());

        long end = System.currentTimeMillis() + 10000;
        // Expiry arrives through looper work after setup, so the loop idles the main looper until
        // the activity finishes or 10 seconds pass.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals("EXPIRED", shadowOf(screen).getResultIntent().getStringExtra("state"));
    }

    @Test
    public void closesAsFailedInitWithoutExtras() {
        View_CardToCard screen = Robolectric.buildActivity(View_CardToCard.class, new Intent()).setup().get();
        // Without extras the screen finishes inside setup(), so no looper pumping is needed.
        assertTrue(screen.isFinishing());
        assertEquals("FAILED_INIT", shadowOf(screen).getResultIntent().getStringExtra("state"));
    }
}
