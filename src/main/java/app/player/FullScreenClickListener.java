/*
 * Toggles a VideoGestureController between inline and fullscreen playback on click. Entering
 * fullscreen moves its player view into the fullscreen dialog in landscape, and leaving is handed
 * to restoreOrientation.
 */
package app.player;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotix.esteghlal.R;

import androidx.core.content.ContextCompat;

public class FullScreenClickListener implements View.OnClickListener {
    public final VideoGestureController player;

    public FullScreenClickListener(VideoGestureController player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (!player.isFullscreen) {
            // If the player view is not currently shown, the click does nothing.
            if (player.playerView.isShown()){
                player.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ((ViewGroup) player.playerView.getParent()).removeView(player.playerView);
                // The view is detached from its old parent on the line above because an Android
                // View can have only one parent, and adding it while still attached throws.
                player.fullscreenDialog.addContentView(player.playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                player.rotateIcon.setImageDrawable(ContextCompat.getDrawable(player.context, R.drawable.ic_rotate));
                player.isFullscreen = true;
                player.fullscreenDialog.show();
            }
        }
        else {
            VideoGestureController.restoreOrientation(player);
        }
    }
}
