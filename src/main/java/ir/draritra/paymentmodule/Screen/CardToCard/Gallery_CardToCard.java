/*
 * Gallery that advances one item every 2000 ms by feeding itself a right d-pad key, pausing while
 * the user touches it. A Runnable posted on a Handler for the creating thread's looper reposts
 * itself. A touch down, or detaching from the window, removes every pending callback, and a
 * release or cancel starts the loop again.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class Gallery_CardToCard extends Gallery {
    public final int delay = 2000;
    public Handler handler;

    public Runnable runnable;
    public Gallery_CardToCard self;

    public Gallery_CardToCard(Context context) {
        super(context);
        startAutoScroll();
        setupTouchListener();
    }

    public Gallery_CardToCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAutoScroll();
        setupTouchListener();
    }

    private void startAutoScroll() {
        self = this;
        // Each restart makes a new Handler and Runnable, so the fields only reach the current
        // loop.
        handler = new Handler(Looper.myLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                self.scrollNext();
                // Reposting itself keeps the scroll running until the callbacks are removed on
                // touch or detach.
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, delay);
    }

    private void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacksAndMessages(null);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // user released finger from touchscreen.
                    resumeAutoScroll(Gallery_CardToCard.this);
                }
                // Returning false leaves the event to the Gallery's own handling, so dragging
                // still works.
                return false;
            }
        });
    }

    public static void resumeAutoScroll(Gallery_CardToCard gallery) {
        gallery.startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already posted the runnable; removing it first leaves a single
        // pending scroll after attaching.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public final void scrollNext() {
        // Uses the Gallery's d-pad handling to move one item to the right, the same step a key
        // press makes.
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

}
