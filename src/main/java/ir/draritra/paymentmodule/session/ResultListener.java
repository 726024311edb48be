package ir.draritra.paymentmodule.session;

import android.content.Context;
import android.util.Base64;

import ir.draritra.paymentmodule.Helper.MacUtils;
import ir.draritra.paymentmodule.Helper.SessionStore;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The session's key holder: encrypts card fields with the working key, builds the request
 * credential, and encodes what SessionStore keeps on the device.
 */
public final class ResultListener {
    private static String clientKey;
    private final byte[] key;

    public ResultListener(String workingKey) {
        key = Arrays.copyOfRange(KeyDeriver.toBytes(workingKey), 0, 16);
    }

    /**
     * Triple-DES (two keys) over the UTF-8 text, padded, as upper-case hex (no character that the
     * request converter's HTML escaping would change, so the signed JSON and the sent body agree).
     */
    public String encrypt(String text) {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new DESedeEngine());
        cipher.init(true, new KeyParameter(key));
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        try {
            length += cipher.doFinal(out, length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
        return toHex(out, length);
    }

    /**
     * The Basic credential: the stored user id and the retail MAC of the request body.
     */
    public String encodeCredentials(Context context, String body) {
        String credentials = SessionStore.getUserId(context) + ":" + MacUtils.computeMac(context, body);
        return Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The random key sent with activation, made once per process.
     */
    public static synchronized String getClientKey() {
        if (clientKey == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            clientKey = toHex(bytes, bytes.length);
        }
        return clientKey;
    }

    private static String toHex(byte[] bytes, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(String.format("%02X", bytes[i] & 255));
        }
        return builder.toString();
    }
}
