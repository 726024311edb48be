/*
 * Tests the keypad dialogs under Robolectric. PinDialog and Cvv2Dialog are built with their
 * starting text and a callback that gets the submitted value, and keys are clicked inside each
 * dialog's keyboard view. The tests cover delete, masking, length limits and closing on done. A
 * last test checks that MessageDialog's back control closes it and runs its callback exactly once.
 */
package ir.draritra.paymentmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ir.draritra.paymentmodule.R;

@RunWith(RobolectricTestRunner.class)
public class KeypadDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * The submit callbacks write this field. It stays null until done is pressed.
     */
    private String submitted;

    /**
     * Keys are looked up under R.id.keyboard, so each id must be inside that view.
     */
    private void press(android.app.Dialog dialog, int... keys) {
        for (int key : keys)
            dialog.findViewById(R.id.keyboard).findViewById(key).performClick();
    }

    @Test
    public void pinKeypadEntersMasksAndSubmitsDigits() {
        PinDialog dialog = new PinDialog(activity, "", pin -> submitted = pin);
        dialog.show();
        // Pressing 1, 2 and 3, then back, removes the 3, and 9 is then appended, which leaves 129.
        press(dialog, R.id.key_one_sadadpay, R.id.key_two_sadadpay, R.id.key_three_sadadpay,
                R.id.key_back_sadadpay, R.id.key_nine_sadadpay);
        EditText field = dialog.findViewById(R.id.et_dialogpin_pin);
        assertEquals("129", field.getText().toString());
        // The transformation shows one mask character per digit, three here, while getText keeps
        // the digits.
        assertEquals("\u2022\u2022\u2022", field.getTransformationMethod().getTransformation(field.getText(), field).toString());
        press(dialog, R.id.key_done_sadadpay);
        assertEquals("129", submitted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pinStopsAtTwelveDigits() {
        // The dialog starts with 11 digits. Pressing 2 makes 12 digits, and 3 is then ignored.
        PinDialog dialog = new PinDialog(activity, "12345678901", pin -> submitted = pin);
        dialog.show();
        press(dialog, R.id.key_two_sadadpay, R.id.key_three_sadadpay, R.id.key_done_sadadpay);
        assertEquals("123456789012", submitted);
    }

    @Test
    public void cvv2StopsAtFourDigits() {
        Cvv2Dialog dialog = new Cvv2Dialog(activity, "", cvv2 -> submitted = cvv2);
        dialog.show();
        // The fifth key, 8, is ignored once four digits are entered.
        press(dialog, R.id.key_four_sadadpay, R.id.key_five_sadadpay, R.id.key_six_sadadpay,
                R.id.key_seven_sadadpay, R.id.key_eight_sadadpay);
        assertEquals("4567", ((EditText) dialog.findViewById(R.id.et_dialogcvv2_cvv2)).getText().toString());
        press(dialog, R.id.key_done_sadadpay);
        assertEquals("4567", submitted);
    }

    @Test
    public void theMessageBackButtonClosesTheMessageOnce() {
        int[] closed = {0};
        MessageDialog dialog = new MessageDialog(activity, "message", "back", true, () -> closed[0]++);
        dialog.show();
        dialog.findViewById(R.id.ll_dialog_message_sadadpay_back).performClick();
        // This runs 300 ms of main-looper time so that anything the click posted runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertEquals(1, closed[0]);
    }
}
