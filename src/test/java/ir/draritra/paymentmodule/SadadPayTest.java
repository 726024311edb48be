/*
 * Calls SadadPay.setup_bill from a Robolectric activity and checks the launched intent. It must
 * target View_Main for a result with SERVICE_CODE_BILL, carry type 2 and requestType 3, and
 * left-pad the pay id to 13 digits and the terminal id to 8. The same call must throw
 * MerchantIdException for an over-long merchant code and BillException for a bill id with a
 * changed last digit, and neither failed call may start an activity.
 */
package ir.draritra.paymentmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ir.draritra.paymentmodule.Exceptions.BillException;
import ir.draritra.paymentmodule.Exceptions.MerchantIdException;
import ir.draritra.paymentmodule.Screen.Main.View_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SadadPayTest {

    @Test
    public void setupBillStartsThePaymentScreenOrThrows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        SadadPay.setup_bill(activity, "09121234567", "1234567890125", "25040142", 77L, "1234", "123456789012345", "token");
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(View_Main.class.getName(), intent.getComponent().getClassName());
        assertEquals(SadadPay.SERVICE_CODE_BILL, started.requestCode);
        assertEquals(2, intent.getIntExtra("type", 0));
        assertEquals(3, intent.getIntExtra("requestType", 0));
        // The eight-digit pay id gains five leading zeros to reach 13, and terminal 1234 gains
        // four to reach 8.
        assertEquals("0000025040142", intent.getStringExtra("payId"));
        assertEquals("00001234", intent.getStringExtra("terminalId"));
        assertEquals("123456789012345", intent.getStringExtra("merchantId"));
        assertEquals(77L, intent.getExtras().getLong("orderId"));

        try {
            // the app's placeholder merchant code is 18 characters, over the limit of 15
            SadadPay.setup_bill(activity, "09121234567", "1234567890125", "25040142", 77L, "1234", "YOUR_MERCHANT_CODE", "token");
            fail();
        } catch (MerchantIdException expected) {
        }
        try {
            // This bill id differs from the accepted one only in its last digit, so that digit
            // alone must make setup_bill reject it.
            SadadPay.setup_bill(activity, "09121234567", "1234567890124", "25040142", 77L, "1234", "123456789012345", "token");
            fail();
        } catch (BillException expected) {
        }
        // Both throws happen before any activity starts, so once the first intent has been taken,
        // nothing is left.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
