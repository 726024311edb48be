/*
 * Runnable that, when run, hides the volume layout of its VideoGestureController by setting it to
 * GONE.
 */
package app.player;

import android.view.View;

public class HidePlayerViewRunnable implements Runnable{
    public final VideoGestureController player;

    public HidePlayerViewRunnable(VideoGestureController player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.volumeLayout.setVisibility(View.GONE);
    }
}
