/*
 * Static helpers with no shared state: inflate a layout with a parent view's context, wrap a
 * string in a builder, log an exception after a message, join three strings, and read a string
 * resource through the application context.
 */
package app.common.util.helper;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotix.esteghlal.app.App;

/** Small string, log and inflate helpers shared by the fragments and adapters. */
public class TextHelper {

    /**
     * Only the parent's context is used; the new view is attached to root only when attach is
     * true, otherwise root just supplies layout parameters.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * The exception's message is appended onto the caller's own builder, so that builder keeps the
     * text afterwards.
     */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }
}
