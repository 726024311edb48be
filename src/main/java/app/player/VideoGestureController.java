package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.ads.AppUtils;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.player.TrackSelectionDialog;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import l.h.a.b.a0;
import l.h.a.b.d0;
import l.h.a.b.e0;
import l.h.a.b.h1.c0;
import l.h.a.b.h1.s_2;
import l.h.a.b.l1.r_2;
import l.h.a.b.n0;
import l.h.a.b.o0;
import l.h.a.b.p0;
import l.h.a.b.q0;
import l.h.a.b.q_2;
import l.h.a.b.w0;
import l.h.a.b.x0;

/**
 * Handles taps, swipes and seek-bar changes on the video surface and tears the player down on
 * release. Swipe gestures act only in landscape, and one gesture keeps a single mode (volume,
 * brightness or seek) from its first scroll until the finger lifts.
 */
public class VideoGestureController implements View.OnClickListener, View.OnTouchListener, o0, l.h.a.b.k1.e.d, SeekBar.OnSeekBarChangeListener {
    public ImageView fullscreenIcon, lockIcon, rotateIcon, seekIcon;
    public FrameLayout controlsFrame, overlayFrame;
    public SurfaceView surfaceView;
    public Dialog fullscreenDialog;
    public LinearLayout volumeLayout, brightnessLayout, seekLayout;
    public AppCompatTextView brightnessText, volumeText, seekTimeText;
    public SeekBar volumeSeekBar;
    public AudioManager audioManager;
    public boolean isFullscreen = false;
    public long seekPositionMs;
    public String seekDirection;
    public int gestureDelayMs = 100;
    /**
     * Only ever holds one of the literals "NONE", "VOLUME", "BRIGHTNESS" or "SEEK_TO_TIME".
     * onScroll compares it with ==, which matches only because identical string literals are
     * interned, so any new value must also be assigned from a literal.
     */
    public String gestureMode = "NONE";
    /**
     * True until the first horizontal scroll of a gesture, which then reads the playback position.
     * ACTION_UP sets it back so the next swipe starts again from the live position.
     */
    public boolean firstSeekScroll = true;
    public c0 trackGroups;
    public w0 player;
    public s_2 eventSource;
    public Uri mediaUri;
    public l.h.a.b.j1.c trackSelector;
    public boolean playWhenReady;
    public boolean dialogShowing;
    public int currentWindowIndex;
    public long resumePositionMs;
    public r_2 audioFocusHelper;
    public l.h.a.b.k1.f playerView;
    public Context context;
    public AppCompatActivity activity;
    public ProgressBar progressBar, loadingBar;
    public View rootView;
    public AppUtils messageHelper = new AppUtils();
    public GestureDetector gestureDetector;
    /**
     * Starts at 0.5 whatever the window brightness really is, so the first upward step sets 0.55.
     */
    public float brightness = 0.5f;

    public VideoGestureController(final Context context, AppCompatActivity activity, View rootView, boolean playWhenReady, String mediaUrl) {
        this.context = context;
        this.activity = activity;
        this.rootView = rootView;
        this.playWhenReady = playWhenReady;
    }

    /**
     * The resume state is read before anything is torn down, so a later rebuild can continue from
     * it. The fullscreen dialog is dismissed even when there is no player.
     */
    public void release() {
        if (player != null) {
            this.playWhenReady = player.m();
            this.currentWindowIndex = player.B();
            // Clamped so a negative position is stored as 0.
            this.resumePositionMs = Math.max(0L, player.i());
            player.N();

            final q_2 tabMediaPlayer = player.n;
            if (tabMediaPlayer.c) {
                tabMediaPlayer.a.unregisterReceiver(tabMediaPlayer.b);
                tabMediaPlayer.c = false;
            }
            player.p.a = false;
            player.q.a = false;
            l.h.a.b.r_2 mediaController = player.o;
            mediaController.c = null;
            mediaController.a();

            // Release the player
            l.h.a.b.c0 exoPlayerImpl = player.c;
            StringBuilder sb = new StringBuilder();
            sb.append("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(exoPlayerImpl)));
            sb.append(" [");
            sb.append("ExoPlayerLib/2.11.4");
            sb.append("] [");
            sb.append(l.h.a.b.m1.e0.e_3);
            sb.append("] [");
            sb.append(e0.b());
            sb.append("]");
            Log.i("ExoPlayerImpl", sb.toString());
            d0 internalPlayer = exoPlayerImpl.f;
            boolean wasInterrupted = false;
            synchronized (internalPlayer) {
                if (!internalPlayer.w && internalPlayer.h.isAlive()) {
                    internalPlayer.g.c(7);
                    // The flag is re-checked after every wake-up, so a spurious notify cannot end
                    // the wait early.
                    while (!internalPlayer.w) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException unused) {
                            // An interrupt does not abort the wait. It is recorded here and
                            // restored on the thread once the wait ends.
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            exoPlayerImpl.e_3.removeCallbacksAndMessages(null);
            exoPlayerImpl.t = exoPlayerImpl.c(false, false, false, 1);

            player.G();
            Surface surface = player.t;
            if (surface != null) {
                if (player.u) {
                    surface.release();
                }
                player.t = null;
            }
            s_2 mediaSource = player.D;
            if (mediaSource != null) {
                mediaSource.g(player.m);
                player.D = null;
            }
            if (player.J) {
                throw null;
            }
            player.l_4.b(player.m);
            player.E = Collections.emptyList();

            player = null;
            trackSelector = null;
        }

        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fast_forward: {
                // No clamping is done: the 10,000 ms jump is skipped entirely when it would pass
                // the duration. For example, at 55,000 ms of a 60,000 ms clip nothing happens.
                if (player.getCurrentPosition() + 10000 <= playerView.getPlayer().getDuration()) {
                    player.a(playerView.getPlayer().getCurrentPosition() + 10000);
                }
                break;
            }
            case R.id.img_fast_rewind: {
                // Likewise, at 5,000 ms a rewind does nothing instead of going to 0.
                if (player.getCurrentPosition() - 10000 >= 0) {
                    player.a(playerView.getPlayer().getCurrentPosition() - 10000);
                }
                break;
            }

            case R.id.frame_quality: {
                // The flag stops a second dialog from opening while one is showing. The dismiss
                // listener clears it again.
                if (!dialogShowing && TrackSelectionDialog.willHaveContent(trackSelector)) {
                    dialogShowing = true;
                    TrackSelectionDialog trackSelectionDialog =
                            TrackSelectionDialog.createForTrackSelector(
                                    trackSelector,
                                    /* onDismissListener= */ dismissedDialog -> dialogShowing = false);
                    trackSelectionDialog.show(activity.getSupportFragmentManager(), null);
                }

                break;
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // ACTION_UP is handled before the detector sees the event. It closes the active overlay
        // after gestureDelayMs (100 ms), commits a pending seek, and resets the mode so the next
        // gesture can choose again.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (gestureMode) {
                case "VOLUME":
                    if (volumeLayout.getVisibility() == View.VISIBLE)
                        volumeLayout.postDelayed(new HidePlayerViewRunnable(this), this.gestureDelayMs);
                    break;
                case "BRIGHTNESS":
                    if (brightnessLayout.getVisibility() == View.VISIBLE) {
                        brightnessLayout.postDelayed(new HidePlayerOverlayRunnable(this), this.gestureDelayMs);
                    }
                    break;
                case "SEEK_TO_TIME":
                    if (seekLayout.getVisibility() == View.VISIBLE) {
                        seekLayout.postDelayed(new HidePlayerControlsRunnable(this), this.gestureDelayMs);
                    }
                    // A seek is applied only here, once per gesture. Scrolling only moves the
                    // preview time.
                    final Long seekPosition = seekPositionMs;
                    if (playerView != null && playerView.getPlayer() != null) {
                        player.a(seekPosition);
                    }
                    firstSeekScroll = true;
                    break;
                case "NONE":
                    break;
            }
            this.gestureMode = "NONE";
        }

        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic progress changes alike, since fromUser is not
        // checked.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static void setBrightness(VideoGestureController videoGestureController, float brightness) {
        WindowManager.LayoutParams lp = videoGestureController.activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        videoGestureController.activity.getWindow().setAttributes(lp);
        // brightness * 20 * 5 is brightness * 100, so 0.5 shows "50%".
        videoGestureController.brightnessText.setText((int) (brightness * 20 * 5) + "%");
    }

    public static void restoreOrientation(VideoGestureController videoGestureController) {
        videoGestureController.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) videoGestureController.playerView.getParent()).removeView(videoGestureController.playerView);
        ((FrameLayout) videoGestureController.rootView.findViewById(R.id.main_media_frame)).addView(videoGestureController.playerView);
        videoGestureController.isFullscreen = false;
        videoGestureController.fullscreenDialog.dismiss();
        videoGestureController.rotateIcon.setImageDrawable(ContextCompat.getDrawable(videoGestureController.context, R.drawable.ic_rotate));
    }

    public class PlayerEventListener implements q0.a {
        public PlayerEventListener(FullScreenDialog fullScreenDialog) {
        }

        @Override
        public void j(a0 exception) {
            if (VideoPlayerActivity.loading != null && VideoPlayerActivity.loading.getVisibility() == View.VISIBLE)
                VideoPlayerActivity.loading.setVisibility(View.GONE);

            // Error type: 0 for source errors, 1 for renderer errors
            switch (exception.a) {
                case 0:
                    AppUtils.showToast(context.getResources().getString(R.string.str_server_connection_error));
                    break;
                case 1:
                    AppUtils.showToast(context.getResources().getString(R.string.str_file_load_error));
                    break;
            }
        }

        @Override
        public void c(int reason) {
            p0.d(this, reason);
        }

        @Override
        public void e(boolean shuffleModeEnabled) {
            p0.b(this, shuffleModeEnabled);
        }

        @Override
        public void f(int reason) {

        }

        @Override
        public void B(boolean isLoading) {
            p0.a(this, isLoading);
        }

        @Override
        public void d(boolean playWhenReady, int playbackState) {
            // 3: the player is ready to play
            if (playbackState == 3) {
                if (VideoPlayerActivity.loading != null && VideoPlayerActivity.loading.getVisibility() == View.VISIBLE)
                    VideoPlayerActivity.loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRepeatModeChanged(int i) {
            p0.g(this, i);
        }

        @Override
        public void l() {
            p0.h(this);
        }

        @Override
        public void y(n0 playbackParameters) {
            p0.c(this, playbackParameters);
        }

        @Override
        public void t(c0 trackGroupArray, l.h.a.b.j1.h_2 trackSelections) {
            // Reacts only when the track group array changes, then records it so repeated
            // callbacks with the same groups are ignored.
            if (trackGroupArray != trackGroups) {
                l.h.a.b.j1.e.a mappedTrackInfo = trackSelector.c_3;
                if (mappedTrackInfo != null) {
                    // Query the video (2) and audio (1) renderer support
                    mappedTrackInfo.c(2);
                    mappedTrackInfo.c(1);
                }
                trackGroups = trackGroupArray;
            }
        }

        @Override
        public void w(boolean tracksInfo) {
            p0.i(this, tracksInfo);
        }

        @Override
        public void p(x0 timeline, int reason) {
            p0.j(this, timeline, reason);
        }
    }

    @Override
    public void b(int id) {

    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes the detector report the touch as consumed,
            // so later move and up events of the same gesture keep arriving.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // This runs only after the double-tap timeout passes without a second tap, so it never
            // fires together with onDoubleTap.
            if (playerView != null) {
                if (playerView.j())
                    playerView.i();
                else
                    playerView.o();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            if (playerView != null) {

                if (!playerView.j())
                    playerView.o();

                if (player.m()) {
                    player.f(false);
                } else {
                    player.f(true);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // event1 is the down event that started the gesture, not the previous move. All
            // distances here are measured from where the finger first touched.
            final float x1 = event1.getX();
            final float y1 = event1.getY();
            final float x2 = event2.getX();
            final float y2 = event2.getY();
            final double dx = x1 - x2;
            final double dy = y1 - y2;
            // Swipe angle in degrees in [0, 360), 0 pointing right and 90 pointing up
            double degrees = (((Math.atan2(dy, -dx) + Math.PI) * 180d / Math.PI) + 180) % 360;
            ScrollDirection sd;
            // Ranges are half-open, so exact boundaries go this way: 45 is up, 135 is left, 225 is
            // down and 315 is right. The value never reaches 360.
            if (ScrollDirection.isInRange(degrees, 45, 135)) {
                sd = ScrollDirection.up;
            } else if (ScrollDirection.isInRange(degrees, 0, 45) || ScrollDirection.isInRange(degrees, 315, 360)) {
                sd = ScrollDirection.right;
            } else if (ScrollDirection.isInRange(degrees, 225, 315)) {
                sd = ScrollDirection.down;
            } else {
                sd = ScrollDirection.left;
            }

            DisplayMetrics metrics;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (playerView != null && playerView.j())
                    playerView.i();

                if (sd == ScrollDirection.up) {
                    metrics = new DisplayMetrics();
                    App.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Gestures starting on the right half of the screen change volume. Those on
                    // the left half change brightness.
                    if (event1.getX() > metrics.widthPixels / 2) {
                        if (gestureMode == "NONE")
                            gestureMode = "VOLUME";
                        if (gestureMode == "VOLUME") {
                            brightnessLayout.setVisibility(View.GONE);
                            volumeLayout.setVisibility(View.VISIBLE);
                            seekLayout.setVisibility(View.GONE);
                            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            // Each scroll event moves one volume step, no matter how far the
                            // finger travels.
                            vol += 1;
                            // A step is applied only within 0..15. Outside that range it is
                            // dropped and the text is left as it was. The shown percentage is vol
                            // / 15 * 100, so 9 shows "60%".
                            if (vol >= 0 && vol <= 15) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                                volumeText.setText((int) ((vol / 15.0f) * 100) + "%");
                            }
                        }
                    } else {
                        if (gestureMode == "NONE")
                            gestureMode = "BRIGHTNESS";
                        if (gestureMode == "BRIGHTNESS") {
                            brightnessLayout.setVisibility(View.VISIBLE);
                            volumeLayout.setVisibility(View.GONE);
                            seekLayout.setVisibility(View.GONE);
                            // Each scroll event adds 0.05, and the value is clamped to 1.0, which
                            // is the upper end of the window's screenBrightness scale.
                            brightness += 0.05f;
                            if (brightness <= 1.0f) {
                                setBrightness(VideoGestureController.this, brightness);
                            } else {
                                brightness = 1.0f;
                                setBrightness(VideoGestureController.this, brightness);
                            }
                        }
                    }
                } else if (sd == ScrollDirection.down) {
                    metrics = new DisplayMetrics();
                    App.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    if (event1.getX() > metrics.widthPixels / 2) {
                        if (gestureMode == "NONE")
                            gestureMode = "VOLUME";
                        if (gestureMode == "VOLUME") {
                            brightnessLayout.setVisibility(View.GONE);
                            volumeLayout.setVisibility(View.VISIBLE);
                            seekLayout.setVisibility(View.GONE);
                            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            vol -= 1;
                            if (vol >= 0 && vol <= 15) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                                volumeText.setText((int) ((vol / 15.0f) * 100) + "%");
                            }
                        }
                    } else {
                        if (gestureMode == "NONE")
                            gestureMode = "BRIGHTNESS";
                        if (gestureMode == "BRIGHTNESS") {
                            brightnessLayout.setVisibility(View.VISIBLE);
                            volumeLayout.setVisibility(View.GONE);
                            seekLayout.setVisibility(View.GONE);
                            // Clamped at 0.0, the lower end of the same scale.
                            brightness -= 0.05f;
                            if (brightness >= 0.0f) {
                                setBrightness(VideoGestureController.this, brightness);
                            } else {
                                brightness = 0.0f;
                                setBrightness(VideoGestureController.this, brightness);
                            }
                        }
                    }
                } else if (sd == ScrollDirection.right || sd == ScrollDirection.left) {
                    if (gestureMode == "NONE")
                        gestureMode = "SEEK_TO_TIME";
                    if (gestureMode == "SEEK_TO_TIME") {
                        brightnessLayout.setVisibility(View.GONE);
                        volumeLayout.setVisibility(View.GONE);
                        seekLayout.setVisibility(View.VISIBLE);

                        if (playerView != null && !playerView.j())
                            playerView.o();

                        if (sd == ScrollDirection.right) {
                            seekDirection = "FORWARD";
                            seekIcon.setImageResource(R.drawable.ic_fast_forward);
                        } else if (sd == ScrollDirection.left) {
                            seekDirection = "REWIND";
                            seekIcon.setImageResource(R.drawable.ic_fast_rewind);
                        }

                        if (firstSeekScroll) {
                            seekPositionMs = playerView != null && playerView.getPlayer() != null ?
                                    playerView.getPlayer().getCurrentPosition() :
                                    0;
                            firstSeekScroll = false;
                        }

                        // Adds 10 ms per pixel of total horizontal distance from the touch-down
                        // point on every scroll event. The shift therefore grows as the finger
                        // moves further: 100 px to the right adds 1,000 ms on each event.
                        seekPositionMs += (long) ((x2 - x1) * 10);
                        // The time is shown only while the position stays more than 10 ms inside
                        // either end. Past that, it is pinned to 0 or to the duration, so the
                        // value later committed on ACTION_UP stays in range.
                        if (seekPositionMs >= 10 && seekPositionMs + 10 <= player.getDuration()) {
                            long hours = TimeUnit.MILLISECONDS.toHours(seekPositionMs);
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(seekPositionMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seekPositionMs));
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(seekPositionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seekPositionMs));
                            // Example: 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5
                            // s, shown as "01:02:05".
                            String seekTimeFormat = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                            seekTimeText.setText(seekTimeFormat);
                        } else {
                            if (seekPositionMs < 10) {
                                seekPositionMs = 0;
                                seekTimeText.setText("00:00:00");
                            } else {
                                seekPositionMs = player.getDuration();
                                long hours = TimeUnit.MILLISECONDS.toHours(seekPositionMs);
                                long minutes = TimeUnit.MILLISECONDS.toMinutes(seekPositionMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seekPositionMs));
                                long seconds = TimeUnit.MILLISECONDS.toSeconds(seekPositionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seekPositionMs));
                                String seekTimeFormat = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                                seekTimeText.setText(seekTimeFormat);
                            }
                        }
                    }
                }
            }

            // Returning false leaves the scroll unconsumed. The value onTouch returns still comes
            // from the detector's own result for this event.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

    }

    public enum ScrollDirection {
        up, down, left, right;

        public static boolean isInRange(double degrees, float min, float max) {
            return degrees >= min && degrees < max;
        }
    }
}
