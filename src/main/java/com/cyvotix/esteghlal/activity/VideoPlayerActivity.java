/*
 * Plays a video whose URL comes from the launching intent's extras, using ExoPlayer, with touch
 * gestures for volume, brightness and seeking. Most state lives in a VideoGestureController: it
 * holds the views, the player and the saved position, and it listens for the seek bar, clicks and
 * touches. onCreate inflates the layout, reads the URL, restores the saved window, position and
 * fullscreen flag into the controller, then wires the views into it. onResume builds the player
 * when none is built. onPause (API 23 and below) or onStop (above 23) releases the player and
 * clears the flag, so the next onResume builds a fresh one.
 */
package com.cyvotix.esteghlal.activity;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.GestureDetector;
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

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.wang.avi.AVLoadingIndicatorView;

import app.util.AppUtils;
import app.player.FullScreenClickListener;
import app.player.FullScreenDialog;
import app.player.VideoGestureController;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

public class VideoPlayerActivity extends AppCompatActivity {

    public View rootView;

    public String VideoUrl;
    public Bundle bundle;
    public VideoGestureController videoPlayerUtility;
    /**
     * Static, so it is shared across instances of this activity; onDestroy clears it only while it
     * still points at this instance's own view.
     */
    public static AVLoadingIndicatorView loading;
    public FrameLayout main_media_frame;
    /**
     * True from the moment playVideo builds a player until onPause or onStop releases it; this
     * keeps onResume from building a second player on top of a live one.
     */
    private boolean playerBuilt;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in rootView, because the same view is handed to the
        // controller, which looks up every other widget through it.
        setContentView(rootView = getLayoutInflater().inflate(R.layout.activity_video_player, null));
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Sets this window's brightness to half of the 0 to 1 range on every create, without
        // touching the system setting.
        layout.screenBrightness = 0.5f;
        getWindow().setAttributes(layout);
        bundle = getIntent().getExtras();

        if (bundle != null) {
            VideoUrl = bundle.getString("VideoUrl");
        }

        // Must be created before the saved state is restored and before initViews, because both
        // write straight into the controller's fields.
        videoPlayerUtility = new VideoGestureController(this, this, rootView, true, null);

        // These keys match the ones written in onSaveInstanceState; on a first launch the
        // controller keeps its own values, and playVideo treats a window of -1 as having no saved
        // position.
        if (savedInstanceState != null) {
            videoPlayerUtility.resumeWindow = savedInstanceState.getInt("resumeWindow");
            videoPlayerUtility.resumePosition = savedInstanceState.getLong("resumePosition");
            videoPlayerUtility.isFullscreen = savedInstanceState.getBoolean("playerFullscreen");
        }

        initViews();
        initListeners();
    }

    private void initViews() {
        // Each widget is found in the controller's rootView, which is the same view this activity
        // inflated.
        videoPlayerUtility.volumeSeekBar = (SeekBar) videoPlayerUtility.rootView.findViewById(R.id.seekBar);
        videoPlayerUtility.qualityFrame = (FrameLayout) videoPlayerUtility.rootView.findViewById(R.id.frame_quality);
        videoPlayerUtility.fastRewindImage = (ImageView) videoPlayerUtility.rootView.findViewById(R.id.img_fast_rewind);
        videoPlayerUtility.fastForwardImage = (ImageView) videoPlayerUtility.rootView.findViewById(R.id.img_fast_forward);
        videoPlayerUtility.audioManager = (AudioManager) videoPlayerUtility.context.getSystemService(Context.AUDIO_SERVICE);
        videoPlayerUtility.gestureDetector = new GestureDetector(videoPlayerUtility.context, videoPlayerUtility.new GestureHandler());
        // The seek bar range equals the device's STREAM_MUSIC maximum, so progress maps one to one
        // onto volume steps; for example, max 15 and current 7 give a bar at 7 of 15.
        int maxVolume = videoPlayerUtility.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = videoPlayerUtility.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        videoPlayerUtility.volumeSeekBar.setMax(maxVolume);
        videoPlayerUtility.volumeSeekBar.setProgress(currentVolume);
        videoPlayerUtility.volumeSeekBar.setOnSeekBarChangeListener(videoPlayerUtility);
        videoPlayerUtility.qualityFrame.setOnClickListener(videoPlayerUtility);
        videoPlayerUtility.fastRewindImage.setOnClickListener(videoPlayerUtility);
        videoPlayerUtility.fastForwardImage.setOnClickListener(videoPlayerUtility);
        // Reads the controller's playWhenReady once, at creation, to decide whether the quality
        // frame is shown.
        if (videoPlayerUtility.playWhenReady) {
            videoPlayerUtility.qualityFrame.setVisibility(View.VISIBLE);
        } else {
            videoPlayerUtility.qualityFrame.setVisibility(View.GONE);
        }
        videoPlayerUtility.surfaceView = (SurfaceView) videoPlayerUtility.rootView.findViewById(R.id.surface_view);
        videoPlayerUtility.surfaceView.setOnTouchListener(videoPlayerUtility);
        videoPlayerUtility.volumeLayout = (LinearLayout) videoPlayerUtility.rootView.findViewById(R.id.volume_slider_container);
        videoPlayerUtility.brightnessLayout = (LinearLayout) videoPlayerUtility.rootView.findViewById(R.id.brightness_slider_container);
        videoPlayerUtility.seekLayout = (LinearLayout) videoPlayerUtility.rootView.findViewById(R.id.center_container);
        videoPlayerUtility.seekTimeText = (AppCompatTextView) videoPlayerUtility.rootView.findViewById(R.id.txt_center);
        videoPlayerUtility.seekIcon = (ImageView) videoPlayerUtility.rootView.findViewById(R.id.img_center);
        videoPlayerUtility.brightnessSlider = (ProgressBar) videoPlayerUtility.rootView.findViewById(R.id.brightness_slider);
        videoPlayerUtility.volumeSlider = (ProgressBar) videoPlayerUtility.rootView.findViewById(R.id.volume_slider);
        videoPlayerUtility.brightnessText = (AppCompatTextView) videoPlayerUtility.rootView.findViewById(R.id.txt_brightness);
        videoPlayerUtility.volumeText = (AppCompatTextView) videoPlayerUtility.rootView.findViewById(R.id.txt_volume);
        videoPlayerUtility.brightnessSlider.setMax(15);
        try {
            // System brightness ranges from 0 to 255
            int brightnessPercent = (int) (Settings.System.getInt(videoPlayerUtility.context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0F * 100.0F);
            videoPlayerUtility.brightnessText.setText(brightnessPercent + "%");
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        videoPlayerUtility.volumeSlider.setMax(15);
        videoPlayerUtility.volumeSlider.setProgress(videoPlayerUtility.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Assigned to the static field, so onDestroy can later compare it against this instance's
        // view.
        loading = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading);
        main_media_frame = (FrameLayout) rootView.findViewById(R.id.main_media_frame);
    }

    private void initListeners() {

    }

    /**
     * Without a "VideoUrl" extra no player is ever built.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Playback is rebuilt on resume once the player has been released in onPause or onStop.
        if (VideoUrl != null && !playerBuilt) playVideo();
    }

    /**
     * Does nothing when AppUtils reports no network. Otherwise it picks a media source from the
     * URL, builds a new player and track selector, binds the player to the view, then restores the
     * saved position and fullscreen state.
     */
    private void playVideo() {
        if (AppUtils.isNetworkAvailable()) {
            loading.setVisibility(View.VISIBLE);
            // The suffix test is exact and case-sensitive: ".../live.m3u8" goes to HLS, while
            // ".../live.m3u8?x=1" or ".M3U8" falls through to the progressive source.
            if (VideoUrl != null && VideoUrl.endsWith(".m3u8")) {
                String userAgent = Util.getUserAgent(videoPlayerUtility.context, App.getContext().getApplicationInfo().packageName);
                // Uses 8000 ms connect and read timeouts and allows redirects that switch between
                // http and https.
                DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
                videoPlayerUtility.dataSourceFactory = new DefaultDataSourceFactory(videoPlayerUtility.context, null, httpDataSourceFactory);
                videoPlayerUtility.videoUri = Uri.parse(VideoUrl);
                videoPlayerUtility.mediaSource = new HlsMediaSource.Factory(videoPlayerUtility.dataSourceFactory).createMediaSource(videoPlayerUtility.videoUri);
            } else {
                String userAgent = Util.getUserAgent(videoPlayerUtility.context, App.getContext().getApplicationInfo().packageName);
                // The progressive branch uses the factory's default HTTP settings with the same
                // user agent.
                videoPlayerUtility.dataSourceFactory = new DefaultDataSourceFactory(videoPlayerUtility.context, userAgent);
                videoPlayerUtility.videoUri = Uri.parse(VideoUrl);
                videoPlayerUtility.mediaSource = new ProgressiveMediaSource.Factory(videoPlayerUtility.dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(videoPlayerUtility.videoUri);
            }

            // The view lookup, the fullscreen dialog and the button listener are set up only while
            // playerView is unset, so later rebuilds reuse them.
            if (videoPlayerUtility.playerView == null) {
                videoPlayerUtility.playerView = (PlayerView) videoPlayerUtility.rootView.findViewById(R.id.exoplayer);
                videoPlayerUtility.fullscreenDialog = new FullScreenDialog(videoPlayerUtility, videoPlayerUtility.context,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                PlayerControlView controlView = (PlayerControlView) videoPlayerUtility.playerView.findViewById(R.id.exo_controller);
                videoPlayerUtility.rotateIcon = (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);
                videoPlayerUtility.fullScreenButton = (FrameLayout) controlView.findViewById(R.id.exo_fullscreen_button);
                videoPlayerUtility.fullScreenButton.setOnClickListener(new FullScreenClickListener(videoPlayerUtility));
            }

            // A new selector is made on each build, and its parameters are applied to this new
            // instance just below.
            videoPlayerUtility.trackSelector = new DefaultTrackSelector(videoPlayerUtility.context, new AdaptiveTrackSelection.Factory());
            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultTrackSelector trackSelector = videoPlayerUtility.trackSelector;
            // Keep the video size below 720p and prefer Persian ("fa") tracks
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSize(1279, 719).setPreferredTextLanguage("fa").setPreferredAudioLanguage("fa"));

            Context context = videoPlayerUtility.context;
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            // The player is bound to the current thread's looper, or to the main looper if the
            // thread has none.
            Looper looper = Util.getCurrentOrMainLooper();
            AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
            DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(videoPlayerUtility.trackSelector).setLoadControl(loadControl)
                    .setBandwidthMeter(bandwidthMeter).setAnalyticsCollector(analyticsCollector).setLooper(looper).build();
            videoPlayerUtility.player = player;
            // Set right after the build so that any onResume before a release skips playVideo.
            playerBuilt = true;
            VideoGestureController.PlayerEventListener eventListener = videoPlayerUtility.new PlayerEventListener(null);
            player.addListener(eventListener);
            // The player starts as soon as it is prepared only when the controller's playWhenReady
            // is set; otherwise it waits, paused.
            videoPlayerUtility.player.setPlayWhenReady(videoPlayerUtility.playWhenReady);
            EventLogger eventLogger = new EventLogger(videoPlayerUtility.trackSelector);
            videoPlayerUtility.player.addAnalyticsListener(eventLogger);

            videoPlayerUtility.playerView.setPlayer(videoPlayerUtility.player);
            // With the controller as playback preparer, the view's retry action re-prepares
            // through the controller.
            videoPlayerUtility.playerView.setPlaybackPreparer(videoPlayerUtility);
            videoPlayerUtility.playerView.setKeepScreenOn(true);

            // A saved position means prepare must not reset it. For example, after a rotation with
            // window 0 and position 42000, prepare gets resetPosition false and then seekTo(0,
            // 42000) resumes at 42 s. With -1, prepare starts from the default position.
            boolean haveResumePosition = videoPlayerUtility.resumeWindow != -1;
            videoPlayerUtility.player.prepare(videoPlayerUtility.mediaSource, !haveResumePosition, false);
            if (haveResumePosition) {
                videoPlayerUtility.player.seekTo(videoPlayerUtility.resumeWindow, videoPlayerUtility.resumePosition);
            }

            // When restoring fullscreen, the player view is first removed from its parent, because
            // a view can have only one parent and adding it to the dialog would otherwise throw.
            // The icon is then swapped and the dialog shown.
            if (videoPlayerUtility.isFullscreen) {
                ((ViewGroup) videoPlayerUtility.playerView.getParent()).removeView(videoPlayerUtility.playerView);
                videoPlayerUtility.fullscreenDialog.addContentView(videoPlayerUtility.playerView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoPlayerUtility.rotateIcon.setImageDrawable(
                        ContextCompat.getDrawable(videoPlayerUtility.context, R.drawable.ic_rotate));
                videoPlayerUtility.fullscreenDialog.show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Up to API 23 the player is released when the activity pauses
        if (Util.SDK_INT <= 23) {
            PlayerView playerView = videoPlayerUtility.playerView;
            if (playerView != null) {
                // A spherical surface renders through its own GL view, so it is paused before the
                // player is released.
                View videoSurfaceView = playerView.getVideoSurfaceView();
                if (videoSurfaceView instanceof SphericalGLSurfaceView) {
                    ((SphericalGLSurfaceView) videoSurfaceView).onPause();
                }
            }
            // Clearing the flag after release lets the next onResume build a fresh player.
            videoPlayerUtility.release();
            playerBuilt = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Above API 23 the release moves to onStop, so a paused activity that is still visible
        // keeps its player; for any SDK level only one of the two branches runs.
        if (Util.SDK_INT > 23) {
            PlayerView playerView = videoPlayerUtility.playerView;
            if (playerView != null) {
                View videoSurfaceView = playerView.getVideoSurfaceView();
                if (videoSurfaceView instanceof SphericalGLSurfaceView) {
                    ((SphericalGLSurfaceView) videoSurfaceView).onPause();
                }
            }
            videoPlayerUtility.release();
            playerBuilt = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only while it still belongs to this instance, so an
        // indicator set by a newer instance is left alone.
        if (loading != null && loading == rootView.findViewById(R.id.loading)) {
            loading = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the controller's current resume fields under the keys that onCreate reads back.
        outState.putInt("resumeWindow", videoPlayerUtility.resumeWindow);
        outState.putLong("resumePosition", videoPlayerUtility.resumePosition);
        outState.putBoolean("playerFullscreen", videoPlayerUtility.isFullscreen);
    }

}
