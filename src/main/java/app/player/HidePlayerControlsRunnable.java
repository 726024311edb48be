/*
 * Runnable that, when run, hides the seek layout of its VideoGestureController by setting it to
 * GONE.
 */
package app.player;

import android.view.View;

public class HidePlayerControlsRunnable implements Runnable {
    public final VideoGestureController player;

    public HidePlayerControlsRunnable(VideoGestureController player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.seekLayout.setVisibility(View.GONE);
    }
}
