package ir.draritra.paymentmodule.session;

/**
 * Turns the working key the server hands out (hex digits) into key bytes.
 */
public final class KeyDeriver {

    public static byte[] toBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
