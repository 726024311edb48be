/*
 * Computes an ISO 9797-1 Algorithm 3 MAC with DES over a string and returns the 8-byte result as
 * 16 uppercase hex characters. The key is the first 16 bytes of the working key stored in
 * SessionStore.
 */
package ir.draritra.paymentmodule.Helper;

import android.content.Context;

import ir.draritra.paymentmodule.session.KeyDeriver;

import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

public final class MacUtils {
    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Encodes only bytes[0..7], high nibble first. For example, byte 0xAF becomes 175; 175>>>4 =
     * 10 gives 'A' and 175&15 = 15 gives 'F'. An array shorter than 8 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String toHexString(byte[] bytes) {
        char[] chars = new char[16];
        for (int i = 0; i < 8; i++) {
            int value = bytes[i] & 255;
            int index = i * 2;
            char[] digits = HEX_DIGITS;
            chars[index] = digits[value >>> 4];
            chars[index + 1] = digits[value & 15];
        }
        return new String(chars);
    }

    public static String computeMac(Context context, String str){
        String hex;
        DESEngine cipherEngine = new DESEngine();
        new KeyDeriver();
        byte[] stringToByte = Arrays.copyOfRange(KeyDeriver.toBytes(SessionStore.getWorkingKey(context)), 0, 16);
        if (stringToByte.length != 16) {
            throw new RuntimeException("Unsupported key len " + stringToByte.length + " B for ISO9797Alg3Mac");
        }
        KeyParameter keyParameter = new KeyParameter(stringToByte);
        // getBytes() uses the platform default charset, so for non-ASCII text the MAC input
        // depends on that charset.
        byte[] data = str.getBytes();
        ISO9797Alg3Mac macEngine = new ISO9797Alg3Mac(cipherEngine);
        macEngine.init(keyParameter);
        macEngine.update(data, 0, data.length);
        byte[] mac = new byte[8];
        macEngine.doFinal(mac, 0);
        hex = toHexString(mac);
        return hex;
    }
}
