/*
 * Runnable that, when run, hides the brightness layout of its VideoGestureController by setting it
 * to GONE.
 */
package app.player;

import android.view.View;

public class HidePlayerOverlayRunnable implements Runnable{
    public final VideoGestureController player;

    public HidePlayerOverlayRunnable(VideoGestureController player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.brightnessLayout.setVisibility(View.GONE);
    }
}
