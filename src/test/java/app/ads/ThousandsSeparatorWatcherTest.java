/*
 * Checks, under Robolectric, that ThousandsSeparatorWatcher attached to an EditText regroups
 * digit-only input with commas every three digits. Input that contains any other character must be
 * left exactly as set.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThousandsSeparatorWatcherTest {

    @Test
    public void groupsDigitsAndLeavesOtherTextAlone() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new ThousandsSeparatorWatcher(amount));

        amount.setText("1234567");
        assertEquals("1,234,567", amount.getText().toString());

        // Misplaced commas are dropped and the digits regrouped: 1,2345 becomes 12345, then
        // 12,345.
        amount.setText("1,2345");
        assertEquals("12,345", amount.getText().toString());

        // A decimal point, like letters, keeps the text out of grouping altogether.
        amount.setText("12.5");
        assertEquals("12.5", amount.getText().toString());

        amount.setText("abc");
        assertEquals("abc", amount.getText().toString());
    }
}
