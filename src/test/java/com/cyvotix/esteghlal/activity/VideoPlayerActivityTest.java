package com.cyvotix.esteghlal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player screen plays the URL it is given: an .m3u8 address as HLS, any other as a progressive file; a double tap pauses or resumes. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    static VideoPlayerActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("VideoUrl", url);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void aFileUrlIsPreparedInThePlayerView() {
        VideoPlayerActivity player = open("http://127.0.0.1:9/uploads/videos/s3.mp4");
        assertSame(player.videoPlayerUtility.player, player.videoPlayerUtility.playerView.getPlayer());
        assertEquals("http://127.0.0.1:9/uploads/videos/s3.mp4",
                player.videoPlayerUtility.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void anM3u8UrlIsPlayedAsHls() {
        VideoPlayerActivity player = open("http://127.0.0.1:9/live/tv.m3u8");
        assertEquals(HlsMediaSource.class, player.videoPlayerUtility.mediaSource.getClass());
        assertEquals("http://127.0.0.1:9/live/tv.m3u8",
                player.videoPlayerUtility.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void aDoubleTapPausesAndASecondOneResumes() {
        VideoPlayerActivity player = open("http://127.0.0.1:9/uploads/videos/s3.mp4");
        boolean playing = player.videoPlayerUtility.player.getPlayWhenReady();
        doubleTap(player.videoPlayerUtility.surfaceView, 1000);
        assertEquals(!playing, player.videoPlayerUtility.player.getPlayWhenReady());
        doubleTap(player.videoPlayerUtility.surfaceView, 5000);
        assertEquals(playing, player.videoPlayerUtility.player.getPlayWhenReady());
    }

    static void doubleTap(View view, long t) {
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }
}
