/*
 * Robolectric tests of VideoPlayerActivity, each starting it with a "VideoUrl" extra. Most tests
 * use files served by the shared BackendServer, whose address is built from its port. The tests
 * look inside the activity's videoPlayerUtility at the player, its view, its media source and its
 * surface. They cover: a file URL reaching the ready state, an .m3u8 URL using an HLS source, the
 * quality picker closing after the activity is recreated, and two double taps toggling
 * play-when-ready back and forth.
 */
package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.RunSupport;
import com.cyvotix.esteghlal.player.TrackSelectionDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The player screen plays the URL it is given (the backend stand-in's files): an .m3u8 address as HLS, any other as a progressive file; a double tap pauses or resumes; a quality picker left open closes when the screen is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Builds and sets up the player screen for the URL and returns the activity.
     */
    static VideoPlayerActivity open(String url) {
        return start(url).get();
    }

    /**
     * The activity reads the URL from the "VideoUrl" extra.
     */
    static ActivityController<VideoPlayerActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("VideoUrl", url);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /**
     * The full address of a path on the shared server, on whatever port it was given.
     */
    static String served(String path) throws Exception {
        return "http://127.0.0.1:" + BackendServer.shared().port() + path;
    }

    @Test
    public void aFileUrlIsPlayedInThePlayerView() throws Exception {
        VideoPlayerActivity player = open(served("/uploads/videos/s3.mp4"));
        // The player's view must show the same player that plays the media.
        assertSame(player.videoPlayerUtility.player, player.videoPlayerUtility.playerView.getPlayer());
        assertEquals(served("/uploads/videos/s3.mp4"),
                player.videoPlayerUtility.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // Ready means the file was reached and loaded within 10 s.
        assertTrue(RunSupport.waitFor(() -> player.videoPlayerUtility.player.getPlaybackState() == Player.STATE_READY, 10000));
    }

    @Test
    public void anM3u8UrlIsPlayedAsHls() throws Exception {
        VideoPlayerActivity player = open(served("/uploads/live/tv.m3u8"));
        // The exact class is compared, so a subclass or a wrapping source would not pass.
        assertEquals(HlsMediaSource.class, player.videoPlayerUtility.mediaSource.getClass());
        assertEquals(served("/uploads/live/tv.m3u8"),
                player.videoPlayerUtility.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(RunSupport.waitFor(() -> player.videoPlayerUtility.player.getPlaybackState() == Player.STATE_READY, 10000));
    }

    @Test
    public void theQualityPickerOpenWhenTheScreenIsRebuiltClosesUnshown() throws Exception {
        ActivityController<VideoPlayerActivity> screen = start(served("/uploads/videos/s3.mp4"));
        assertTrue(RunSupport.waitFor(() -> screen.get().videoPlayerUtility.player.getPlaybackState() == Player.STATE_READY, 10000));
        // The test waits for the ready state first, before tapping the quality frame.
        screen.get().findViewById(R.id.frame_quality).performClick();
        assertTrue(RunSupport.waitFor(() -> picker(screen.get()) != null, 5000));
        // Recreating the activity rebuilds the screen, and the picker must not come back with it.
        screen.recreate();
        assertTrue(RunSupport.waitFor(() -> picker(screen.get()) == null, 5000));
    }

    /**
     * Returns the first TrackSelectionDialog among the activity's fragments, or null if there is
     * none.
     */
    static Fragment picker(VideoPlayerActivity screen) {
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TrackSelectionDialog).findFirst().orElse(null);
    }

    @Test
    public void aDoubleTapPausesAndASecondOneResumes() {
        // This address is never waited on. Only the play-when-ready flag is checked, which does
        // not depend on the stream loading.
        VideoPlayerActivity player = open("http://127.0.0.1:9/uploads/videos/s3.mp4");
        boolean playing = player.videoPlayerUtility.player.getPlayWhenReady();
        // The two double taps start at 1000 and 5000 ms, far apart, so they are not read as one
        // sequence of taps.
        doubleTap(player.videoPlayerUtility.surfaceView, 1000);
        assertEquals(!playing, player.videoPlayerUtility.player.getPlayWhenReady());
        doubleTap(player.videoPlayerUtility.surfaceView, 5000);
        assertEquals(playing, player.videoPlayerUtility.player.getPlayWhenReady());
    }

    /**
     * Sends two taps 100 ms apart at point (10, 10), each lifted 20 ms after it went down. For
     * example, t = 1000 gives downs at 1000 and 1100 and ups at 1020 and 1120.
     */
    static void doubleTap(View view, long t) {
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }
}
