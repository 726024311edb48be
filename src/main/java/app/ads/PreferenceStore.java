/*
 * Wraps one private SharedPreferences file, named by the caller, that holds a single string under
 * the key "value".
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences prefs;
    public Context context;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue() {
        return this.prefs.getString("value", null);
    }

    public void setValue(String value) {
        SharedPreferences.Editor c_editor = this.prefs.edit();
        c_editor.putString("value", value);
        // commit writes synchronously and blocks until the value is stored, so a read right after
        // sees it.
        c_editor.commit();
    }
}
