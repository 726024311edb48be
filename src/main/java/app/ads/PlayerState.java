/*
 * Static holders for the current player's URL, title, data and fragment, shared across screens for
 * the whole process.
 */
package app.ads;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.model.PlayerResponse;

public class PlayerState {

    public static String playerUrl;
    public static String playerTitle;
    public static PlayerResponse.Data playerData;
    public static Fragment currentFragment;
}
