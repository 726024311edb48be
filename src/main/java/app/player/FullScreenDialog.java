/*
 * Dialog that, when back is pressed in fullscreen mode, first lets VideoGestureController restore
 * the orientation and then runs the normal back handling.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;

public class FullScreenDialog extends Dialog {
    public final VideoGestureController player;

    public FullScreenDialog(VideoGestureController player, Context context, int themeResId) {
        super(context, themeResId);
        this.player = player;
    }

    @Override
    public void onBackPressed() {
        if (player.isFullscreen)
            VideoGestureController.restoreOrientation(player);

        super.onBackPressed();
    }
}
