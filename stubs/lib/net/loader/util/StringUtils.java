// Stand-in for the downloader's string helpers (the library is not served).
package lib.net.loader.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number in the text, or -1 when there is none. */
    public static long toLong(String text) {
        try {
            return text == null ? -1 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
