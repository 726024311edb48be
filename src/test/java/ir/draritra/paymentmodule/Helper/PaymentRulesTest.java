/*
 * Checks the payment module's helpers under Robolectric: bill padding, check digits and amount
 * extraction; MacUtils' MAC against a local JCE computation; SessionStore keeping names and values
 * encoded in the TEMP_DATA preferences; ResultListener's triple-DES card encryption; PAN
 * validation and formatting; and the app, root and emulator detectors before and after the shadow
 * device is changed. KEY is saved as the working key. The reference code uses its first 16 bytes
 * for the MAC, and a 24-byte K1,K2,K1 key built from it for triple DES.
 */
package ir.draritra.paymentmodule.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import ir.draritra.paymentmodule.session.ResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
    /**
     * 40 hex digits, so hex(KEY) is 20 bytes, of which the code below uses at most the first 16.
     */
    private static final String KEY = "0123456789ABCDEFFEDCBA987654321000112233";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void billCheckDigitsAndAmount() {
        // padLeft fills with zeros on the left up to the width, so five digits get eight zeros to
        // reach 13.
        assertEquals("0000000012345", BillInfoHelper.padLeft("12345", 13));
        // 1234 weighted 2,3,4,5 from the right gives 30; 30 % 11 = 8; 11 - 8 = 3
        assertEquals("3", BillInfoHelper.checkDigit("1234"));
        // The check digit is also used as a regex pattern here, so it must be a plain digit that
        // matches itself.
        assertTrue("3".matches(BillInfoHelper.checkDigit("1234")));
        // 6 weighted 2 gives 12; remainder 1 gives 0
        assertEquals("0", BillInfoHelper.checkDigit("6"));
        // amount 1250 thousand rials, then year, period and two check digits
        assertEquals(1250000L, BillInfoHelper.extractAmount("0000125012345"));
        // Input shorter than the 13-digit layout yields 0 rather than throwing.
        assertEquals(0L, BillInfoHelper.extractAmount("12345"));
    }

    @Test
    public void retailMacIsIso9797Algorithm3OverTheWorkingKey() throws Exception {
        SessionStore.saveWorkingKey(context, KEY);
        String data = "{\"Amount\":1000,\"Token\":\"a=b\"}";
        // computeMac gets only the context, so the working key saved just above is the one it must
        // use.
        assertEquals(referenceMac(data), MacUtils.computeMac(context, data));
    }

    @Test
    public void storeKeepsKeysAndValuesEncoded() {
        SessionStore.saveWorkingKey(context, KEY);
        SessionStore.saveUserId(context, 1001L);
        // Dumps every stored entry into one string, so neither the plain key name nor the key
        // value may appear anywhere in it.
        String raw = context.getSharedPreferences("TEMP_DATA", 0).getAll().toString();
        assertFalse(raw.contains("workingKey"));
        assertFalse(raw.contains(KEY));
        assertEquals(KEY, SessionStore.getWorkingKey(context));
        assertEquals(Long.valueOf(1001L), SessionStore.getUserId(context));
        assertEquals("text", ResultListener.decode(ResultListener.encode("text")));
    }

    @Test
    public void cardFieldsAreTripleDesUnderTheWorkingKey() throws Exception {
        String encrypted = new ResultListener(KEY).encrypt("6037991234567893");
        // copyOf pads the 20 bytes to 24 with zeros, then bytes 0-7 overwrite 16-23, giving a
        // K1,K2,K1 key and dropping bytes 16-19 of KEY.
        byte[] key = Arrays.copyOf(hex(KEY), 24);
        System.arraycopy(key, 0, key, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
        // Decrypting the hex output with ECB and PKCS5 padding must give back the same PAN.
        assertEquals("6037991234567893", new String(cipher.doFinal(hex(encrypted)), "UTF-8"));
    }

    @Test
    public void panRules() {
        // The first two PANs differ only in the last digit; the first has a Luhn sum of 80, a
        // multiple of ten, and the second does not.
        assertTrue(BankResolver.isValidPan("6037991234567893"));
        assertFalse(BankResolver.isValidPan("6037991234567894"));
        assertFalse(BankResolver.isValidPan("1111111234567890"));
        // A 16-digit PAN is grouped in fours with dashes, and amounts are grouped in threes with
        // commas.
        assertEquals("6037-9912-3456-7893", BankResolver.formatPan("6037991234567893"));
        assertEquals("1,250,000", AmountFormatter.format(1250000L));
    }

    @Test
    public void deviceChecks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity has no such package, no root signs and a non-emulator
        // build, so all three return their negative result.
        assertNull(AppDetector.findBlockedApp(activity));
        assertFalse(RootDetector.isRooted(activity));
        assertFalse(EmulatorDetector.isEmulator());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.topjohnwu.magisk";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.name = "Magisk";
        // Registering a package under that name in the shadow package manager is enough for
        // findBlockedApp to return non-null.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertNotEquals(null, AppDetector.findBlockedApp(activity));

        // Build tags that include test-keys must be enough for isRooted to return true.
        ShadowBuild.setTags("release-keys,test-keys");
        assertTrue(RootDetector.isRooted(activity));
        // A generic sdk_gphone build fingerprint must be enough for isEmulator to return true.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:user/release-keys");
        assertTrue(EmulatorDetector.isEmulator());
    }

    /** ISO 9797-1 MAC algorithm 3 with JCE DES: CBC under K1 over zero-padded data, then D(K2), E(K1). */
    private static String referenceMac(String text) throws Exception {
        byte[] key = hex(KEY);
        byte[] data = text.getBytes("UTF-8");
        // Zero-pads up to a multiple of 8: the 29-byte test JSON becomes 32, and a length already
        // divisible by 8 gets no extra block.
        data = Arrays.copyOf(data, (data.length + 7) / 8 * 8);
        Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
        // A zero IV means the chain depends only on the data; only the last 8-byte ciphertext
        // block is kept as the MAC input.
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key, 0, 8), "DES"), new IvParameterSpec(new byte[8]));
        byte[] chain = cbc.doFinal(data);
        byte[] block = Arrays.copyOfRange(chain, chain.length - 8, chain.length);
        Cipher ecb = Cipher.getInstance("DES/ECB/NoPadding");
        ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key, 8, 16), "DES"));
        // Decrypt under K2 (bytes 8-15), then re-encrypt under K1 (bytes 0-7), applied to that
        // final block.
        block = ecb.doFinal(block);
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(key, 0, 8), "DES"));
        block = ecb.doFinal(block);
        StringBuilder hex = new StringBuilder();
        // b & 255 maps the signed byte to 0-255, so negative bytes still print as exactly two
        // uppercase hex digits.
        for (byte b : block) hex.append(String.format("%02X", b & 255));
        return hex.toString();
    }

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        // Reads two hex digits per byte; a trailing odd digit is ignored because length / 2 rounds
        // down.
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }
}
