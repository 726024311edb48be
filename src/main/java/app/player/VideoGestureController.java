/*
 * Handles touch and button input for a video player screen. Taps show or hide the controls and
 * double taps toggle playback. In landscape, a vertical drag on the right half changes media
 * volume, one on the left half changes screen brightness, and a horizontal drag picks a seek
 * target. onTouch passes every event to a GestureDetector whose listener is GestureHandler; its
 * scroll callback sets gestureMode and the working seek position, and the ACTION_UP branch in
 * onTouch applies the seek, schedules hiding of the shown panel and resets the mode. onClick
 * handles the 10-second skip buttons and the track selection dialog, PlayerEventListener hides the
 * loading indicator and shows error toasts, and release saves the resume state before the player
 * is dropped.
 */
package app.player;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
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

import java.util.concurrent.TimeUnit;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Implements the click, touch, seek-bar and player UI interfaces itself, so one instance can serve
 * as all of those listeners and as the playback preparer. Its state is held in public fields,
 * which the inner listener classes read and write directly.
 */
public class VideoGestureController implements View.OnClickListener, View.OnTouchListener, PlaybackPreparer, PlayerControlView.VisibilityListener, SeekBar.OnSeekBarChangeListener {
    public ImageView fullscreenIcon, lockIcon, rotateIcon, seekIcon, fastRewindImage, fastForwardImage;
    public FrameLayout controlsFrame, overlayFrame, qualityFrame, fullScreenButton;
    public SurfaceView surfaceView;
    public Dialog fullscreenDialog;
    public LinearLayout volumeLayout, brightnessLayout, seekLayout;
    public AppCompatTextView brightnessText, volumeText, seekTimeText;
    public SeekBar volumeSeekBar;
    public AudioManager audioManager;
    /**
     * True while the player view is in fullscreen; restoreOrientation sets it back to false.
     */
    public boolean isFullscreen = false;
    /**
     * Seek target in milliseconds during a horizontal drag. onScroll moves it and clamps it to
     * 0..duration, and onTouch passes it to seekTo when the finger lifts.
     */
    public long seekPositionMs;
    /**
     * Set to FORWARD or REWIND by each horizontal scroll step, together with the matching seek
     * icon.
     */
    public String seekDirection;
    /**
     * Milliseconds between lifting the finger and running the posted runnable that hides the
     * panel.
     */
    public int gestureDelayMs = 100;
    /**
     * Holds one of NONE, VOLUME, BRIGHTNESS or SEEK_TO_TIME. The first scroll of a drag picks the
     * mode, and later scrolls act only while it still matches. ACTION_UP resets it to NONE, so a
     * single drag never mixes volume, brightness and seeking.
     */
    public String gestureMode = "NONE";
    /**
     * Stays true until the first horizontal scroll of a drag copies the playback position into
     * seekPositionMs. ACTION_UP sets it back, so each new seek drag starts from the current
     * playback position.
     */
    public boolean firstSeekScroll = true;
    /**
     * Last track group array seen by onTracksChanged. It is compared by reference, so a repeated
     * call with the same array object does nothing.
     */
    public TrackGroupArray trackGroups;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public Uri videoUri;
    public DefaultTrackSelector trackSelector;
    public boolean playWhenReady;
    /**
     * Blocks a second track selection dialog from opening while one is shown. The dialog's dismiss
     * listener clears it.
     */
    public boolean dialogShowing;
    /**
     * resumeWindow and resumePosition are filled in by release from the player being released.
     */
    public int resumeWindow;
    public long resumePosition;
    public DefaultDataSourceFactory dataSourceFactory;
    public PlayerView playerView;
    public Context context;
    public AppCompatActivity activity;
    public ProgressBar progressBar, loadingBar, brightnessSlider, volumeSlider;
    public View rootView;
    public AppUtils messageHelper = new AppUtils();
    public GestureDetector gestureDetector;
    /**
     * Brightness level from 0 to 1 used by the brightness drag. It starts at 0.5 rather than being
     * read from the window, and onScroll keeps it within that range.
     */
    public float brightness = 0.5f;

    /**
     * Stores only the context, activity, root view and playWhenReady. The views, player, track
     * selector, audio manager and gesture detector stay null here, and the click, touch and
     * seek-bar callbacks use them directly, so they have to be set before those callbacks run.
     */
    public VideoGestureController(final Context context, AppCompatActivity activity, View rootView, boolean playWhenReady, String mediaUrl) {
        this.context = context;
        this.activity = activity;
        this.rootView = rootView;
        this.playWhenReady = playWhenReady;
    }

    /**
     * Records whether playback should continue, the window index and the content position, raising
     * a negative position to 0, then releases the player. It nulls player and trackSelector
     * afterwards so a later call skips this block. The fullscreen dialog is dismissed whether or
     * not a player existed.
     */
    public void release() {
        if (player != null) {
            this.playWhenReady = player.getPlayWhenReady();
            this.resumeWindow = player.getCurrentWindowIndex();
            this.resumePosition = Math.max(0L, player.getContentPosition());
            player.release();

            player = null;
            trackSelector = null;
        }

        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Picks the action by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_fast_forward: {
                // Skips forward 10 s only if the target still fits within the duration. A press 6
                // s before the end is ignored rather than clamped to the end.
                if (player.getCurrentPosition() + 10000 <= playerView.getPlayer().getDuration()) {
                    player.seekTo(playerView.getPlayer().getCurrentPosition() + 10000);
                }
                break;
            }
            case R.id.img_fast_rewind: {
                // Same rule backwards: at 7000 ms a rewind is ignored, because 7000 − 10000 is
                // negative.
                if (player.getCurrentPosition() - 10000 >= 0) {
                    player.seekTo(playerView.getPlayer().getCurrentPosition() - 10000);
                }
                break;
            }

            case R.id.frame_quality: {
                // The flag is set before the dialog is shown and cleared only in its dismiss
                // callback, so rapid repeated taps open one dialog. willHaveContent stops the
                // dialog from opening when the selector has nothing to offer.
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
        // Lifting the finger ends whatever drag is active; down and move events go straight to the
        // detector.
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
                    // The seek is applied once, on release, rather than on every scroll step
                    // during the drag.
                    final Long seekPosition = seekPositionMs;
                    if (playerView != null && playerView.getPlayer() != null) {
                        player.seekTo(seekPosition);
                    }
                    firstSeekScroll = true;
                    break;
                case "NONE":
                    break;
            }
            // Reset after every lift, so the next drag chooses its mode again from its first
            // scroll direction.
            this.gestureMode = "NONE";
        }

        // Every event, including the lift handled above, still reaches the detector. Its result is
        // returned to the view, so GestureHandler.onDown decides whether this view keeps receiving
        // the touch stream.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the bar's progress directly as the music stream volume index. Flags of 0 mean no
        // system volume UI appears. fromUser is ignored, so setting the progress in code also
        // changes the volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Writes the level into the activity window's attributes, which sets the brightness for that
     * window. The text is brightness × 100, truncated, so 0.5 shows "50%".
     */
    public static void setBrightness(VideoGestureController videoGestureController, float brightness) {
        WindowManager.LayoutParams lp = videoGestureController.activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        videoGestureController.activity.getWindow().setAttributes(lp);
        videoGestureController.brightnessText.setText((int) (brightness * 20 * 5) + "%");
    }

    /**
     * Leaves fullscreen by requesting portrait and moving the player view back into
     * main_media_frame. It is removed from its current parent first, because adding a view that
     * still has a parent throws IllegalStateException. fullscreenDialog must be non-null when this
     * is called.
     */
    public static void restoreOrientation(VideoGestureController videoGestureController) {
        videoGestureController.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) videoGestureController.playerView.getParent()).removeView(videoGestureController.playerView);
        ((FrameLayout) videoGestureController.rootView.findViewById(R.id.main_media_frame)).addView(videoGestureController.playerView);
        videoGestureController.isFullscreen = false;
        videoGestureController.fullscreenDialog.dismiss();
        videoGestureController.rotateIcon.setImageDrawable(ContextCompat.getDrawable(videoGestureController.context, R.drawable.ic_rotate));
    }

    /**
     * Inner class, so it reads the enclosing controller's context, trackSelector and trackGroups.
     * The constructor argument is ignored, and most overrides only forward to the interface's
     * default methods.
     */
    public class PlayerEventListener implements Player.EventListener {
        public PlayerEventListener(FullScreenDialog fullScreenDialog) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException exception) {
            // Hides the activity's shared loading indicator first, so it does not keep showing
            // after a failure.
            if (VideoPlayerActivity.loading != null && VideoPlayerActivity.loading.getVisibility() == View.VISIBLE)
                VideoPlayerActivity.loading.setVisibility(View.GONE);

            // Error type: 0 for source errors, 1 for renderer errors
            switch (exception.type) {
                // Any other error type shows no toast; only the loading indicator is hidden.
                case 0:
                    AppUtils.showToast(context.getResources().getString(R.string.str_server_connection_error));
                    break;
                case 1:
                    AppUtils.showToast(context.getResources().getString(R.string.str_file_load_error));
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 3: the player is ready to play
            if (playbackState == 3) {
                // Other states, such as buffering, leave the indicator as it is.
                if (VideoPlayerActivity.loading != null && VideoPlayerActivity.loading.getVisibility() == View.VISIBLE)
                    VideoPlayerActivity.loading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRepeatModeChanged(int i) {
            Player.EventListener.super.onRepeatModeChanged(i);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
            // Reference comparison, so work happens only when the player reports a different array
            // object.
            if (trackGroupArray != trackGroups) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Query the video (2) and audio (1) renderer support
                    mappedTrackInfo.getTypeSupport(2);
                    mappedTrackInfo.getTypeSupport(1);
                }
                // Stores the new array so the next call with the same object is skipped.
                trackGroups = trackGroupArray;
            }
        }

        @Override
        public void onIsPlayingChanged(boolean tracksInfo) {
            Player.EventListener.super.onIsPlayingChanged(tracksInfo);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }
    }

    @Override
    public void onVisibilityChange(int id) {

    }

    @Override
    public void preparePlayback() {
        // Called through PlaybackPreparer; it prepares the current player again and needs player
        // to be non-null.
        player.prepare();
    }

    /**
     * Listener for the detector that onTouch feeds. Tap callbacks work in any orientation, while
     * drags work only in landscape.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets the detector go on to report scroll, tap and
            // double-tap callbacks for this touch.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // This callback fires only once the detector has ruled out a second tap, so a double
            // tap does not also toggle the controls.
            if (playerView != null) {
                if (playerView.isControllerVisible())
                    playerView.hideController();
                else
                    playerView.showController();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            if (playerView != null) {

                if (!playerView.isControllerVisible())
                    playerView.showController();

                // Flips playWhenReady to toggle play and pause, after first showing the controller
                // so the change is visible.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(true);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed and do nothing.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // event1 is the drag's initial down and event2 the current move, so these differences
            // are totals since the finger went down, not per-step deltas.
            final float x1 = event1.getX();
            final float y1 = event1.getY();
            final float x2 = event2.getX();
            final float y2 = event2.getY();
            final double dx = x1 - x2;
            final double dy = y1 - y2;
            // Swipe angle in degrees in [0, 360), 0 pointing right and 90 pointing up
            double degrees = (((Math.atan2(dy, -dx) + Math.PI) * 180d / Math.PI) + 180) % 360;
            ScrollDirection sd;
            // The ranges are half-open, so boundary angles go one way: 45 is up, 135 is left, 225
            // is down and 315 is right. Anything not matched falls to left.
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
            // Only landscape reacts to drags; in portrait the method changes nothing and returns
            // false.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Any landscape drag hides the controller first, though the seek branch shows it
                // again.
                if (playerView != null && playerView.isControllerVisible())
                    playerView.hideController();

                if (sd == ScrollDirection.up) {
                    metrics = new DisplayMetrics();
                    // Width comes from App.currentActivity's default display. The drag's starting
                    // x picks the side: the right half controls volume and the left half controls
                    // brightness.
                    App.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    if (event1.getX() > metrics.widthPixels / 2) {
                        // A mode is chosen only when none is active. A volume drag that turns
                        // sideways is therefore ignored until the finger lifts, while turning down
                        // keeps adjusting volume.
                        if (gestureMode == "NONE")
                            gestureMode = "VOLUME";
                        if (gestureMode == "VOLUME") {
                            brightnessLayout.setVisibility(View.GONE);
                            volumeLayout.setVisibility(View.VISIBLE);
                            seekLayout.setVisibility(View.GONE);
                            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            // Volume moves one index step per scroll callback, however far the
                            // finger travelled.
                            vol += 1;
                            // A step is applied only within 0..the stream maximum. Outside that
                            // range it is dropped and the text is left as it was. The shown
                            // percentage is vol / max * 100, so 9 of 15 shows "60%".
                            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            if (vol >= 0 && vol <= maxVol) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                                volumeText.setText((int) ((vol / (float) maxVol) * 100) + "%");
                            }
                        }
                    } else {
                        if (gestureMode == "NONE")
                            gestureMode = "BRIGHTNESS";
                        if (gestureMode == "BRIGHTNESS") {
                            brightnessLayout.setVisibility(View.VISIBLE);
                            volumeLayout.setVisibility(View.GONE);
                            seekLayout.setVisibility(View.GONE);
                            // Brightness rises by 0.05 per scroll callback and is capped at 1.0,
                            // so starting from 0.5 about ten callbacks reach full.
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
                            // At volume 0 this gives −1, so the range check drops the step and the
                            // volume stays at 0.
                            vol -= 1;
                            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            if (vol >= 0 && vol <= maxVol) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                                volumeText.setText((int) ((vol / (float) maxVol) * 100) + "%");
                            }
                        }
                    } else {
                        if (gestureMode == "NONE")
                            gestureMode = "BRIGHTNESS";
                        if (gestureMode == "BRIGHTNESS") {
                            brightnessLayout.setVisibility(View.VISIBLE);
                            volumeLayout.setVisibility(View.GONE);
                            seekLayout.setVisibility(View.GONE);
                            // Brightness falls by 0.05 per callback and is floored at 0.0.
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
                    // Both directions share SEEK_TO_TIME, so one seek drag can reverse direction.
                    if (gestureMode == "NONE")
                        gestureMode = "SEEK_TO_TIME";
                    if (gestureMode == "SEEK_TO_TIME") {
                        brightnessLayout.setVisibility(View.GONE);
                        volumeLayout.setVisibility(View.GONE);
                        seekLayout.setVisibility(View.VISIBLE);

                        // Seeking shows the controller, unlike the volume and brightness drags,
                        // which leave it hidden.
                        if (playerView != null && !playerView.isControllerVisible())
                            playerView.showController();

                        if (sd == ScrollDirection.right) {
                            seekDirection = "FORWARD";
                            seekIcon.setImageResource(R.drawable.ic_fast_forward);
                        } else if (sd == ScrollDirection.left) {
                            seekDirection = "REWIND";
                            seekIcon.setImageResource(R.drawable.ic_fast_rewind);
                        }

                        // Runs only on the first horizontal scroll after a lift, starting the
                        // target at the player's position, or at 0 if the player view has no
                        // player.
                        if (firstSeekScroll) {
                            seekPositionMs = playerView != null && playerView.getPlayer() != null ?
                                    playerView.getPlayer().getCurrentPosition() :
                                    0;
                            firstSeekScroll = false;
                        }

                        // Adds ten times the total horizontal distance since the down event on
                        // every callback. For example, a finger 50 px right of its start adds 500
                        // ms each time a scroll is reported, so the target keeps moving while the
                        // finger stays away from its start.
                        seekPositionMs += (long) ((x2 - x1) * 10);
                        // Values within 10 ms of either end go to the else branch. The format
                        // splits milliseconds into h:m:s, so 3,725,000 ms shows "01:02:05".
                        if (seekPositionMs >= 10 && seekPositionMs + 10 <= player.getDuration()) {
                            long hours = TimeUnit.MILLISECONDS.toHours(seekPositionMs);
                            long minutes = TimeUnit.MILLISECONDS.toMinutes(seekPositionMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(seekPositionMs));
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(seekPositionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seekPositionMs));
                            String seekTimeFormat = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                            seekTimeText.setText(seekTimeFormat);
                        } else {
                            // Below 10 ms the target snaps to 0; otherwise it is near or past the
                            // end and snaps to the duration.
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

            // Returning false reports the scroll as not consumed, and onTouch passes that result
            // back to the view.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

    }

    /**
     * The four drag directions that onScroll classifies angles into.
     */
    public enum ScrollDirection {
        up, down, left, right;

        public static boolean isInRange(double degrees, float min, float max) {
            // Half-open test [min, max), so an angle on a boundary matches exactly one of the
            // ranges used in onScroll.
            return degrees >= min && degrees < max;
        }
    }
}
