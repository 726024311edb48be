// Stand-in for com.race604.drawable.wave.WaveDrawable (WaveLoading library, not served here): draws
// a drawable faded, then fills it up to its level with the full-colour image under a moving wave;
// when indeterminate, an endless animator drives the level from 0 to full.
package com.race604.drawable.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

public class WaveDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {

    private final Drawable drawable;
    private final Path wave = new Path();
    private float progress;
    private float phase;
    private ValueAnimator animator;

    public WaveDrawable(Drawable drawable) {
        this.drawable = drawable;
        int w = Math.max(drawable.getIntrinsicWidth(), 0);
        int h = Math.max(drawable.getIntrinsicHeight(), 0);
        drawable.setBounds(0, 0, w, h);
        setBounds(0, 0, w, h);
    }

    public void setIndeterminate(boolean indeterminate) {
        if (animator != null) {
            animator.cancel();
            animator.removeUpdateListener(this);
            animator = null;
        }
        if (indeterminate) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(5000L);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        // The wave shifts a fixed 0.05 radians per animation frame, while the library's
        // WaveDrawable lets setWaveSpeed change its speed.
        phase = (phase + 0.05f) % (float) (2 * Math.PI);
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        progress = level / 10000f;
        invalidateSelf();
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        drawable.setAlpha(80);
        drawable.draw(canvas);
        float top = b.bottom - b.height() * progress;
        float amp = b.height() / 20f;
        wave.reset();
        wave.moveTo(b.left, b.bottom);
        for (int x = b.left; x <= b.right; x += 4) {
            double angle = 2 * Math.PI * (x - b.left) / Math.max(b.width(), 1) + phase;
            wave.lineTo(x, top + amp * (float) Math.sin(angle));
        }
        wave.lineTo(b.right, b.bottom);
        wave.close();
        int save = canvas.save();
        canvas.clipPath(wave);
        drawable.setAlpha(255);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
