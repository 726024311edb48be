package com.cyvotix.esteghlal.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Listens to its own touches, so onTouch sees every event first. Returning true keeps the FAB's
 * built-in click handling from running, so clicks come only from performClick on up.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    public float dX, dY;
    public float downRawX, downRawY;

    public static final float CLICK_DRAG_TOLERANCE = 10; // A movement smaller than this between down and up counts as a click

    public MovableFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This cast fails unless the parent supplies margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // Offset between the view position and the raw finger position; the move step adds it
            // back so the grip point stays under the finger. Raw coordinates are screen-based, so
            // this holds only while the parent does not move.
            dX = view.getX() - downRawX;
            dY = view.getY() - downRawY;

            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            View viewParent = (View) view.getParent();
            int viewParentWidth = viewParent.getWidth();
            int viewParentHeight = viewParent.getHeight();

            float newX = event.getRawX() + dX;
            newX = Math.max(marginLayoutParams.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
            // The upper bound is applied last, so if the parent is too small for the view plus its
            // margins, the view is pinned to the right and bottom bounds.
            newX = Math.min(viewParentWidth - viewWidth - marginLayoutParams.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = event.getRawY() + dY;
            newY = Math.max(marginLayoutParams.topMargin, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(viewParentHeight - viewHeight - marginLayoutParams.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();

            // Travel is measured from the down position, not the last move, so a drag that ends
            // near its start still counts as a click.
            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                return performClick();
            } else { // A drag
                return true;
            }
        } else {
            // Unmasked actions such as cancel or secondary-pointer events get the FAB's own
            // handling.
            return super.onTouchEvent(event);
        }
    }
}
