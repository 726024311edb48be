/*
 * Checks that CardNumberFormatter.format groups digits in fours with hyphens, drops hyphens in the
 * input, stops at sixteen characters and keeps asterisks in place.
 */
package ir.draritra.paymentmodule.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardNumberFormatterTest {
    @Test
    public void groupsByFourAndStopsAtSixteen() {
        assertEquals("6037-99", CardNumberFormatter.format("603799"));
        assertEquals("6037-9912-3456-7893", CardNumberFormatter.format("6037-991234567893999"));
        assertEquals("6037-99**-****-7893", CardNumberFormatter.format("603799******7893"));
    }
}
