/*
 * Makes an image view the user can drag inside its parent and still tap. A down event records the
 * offset between view and finger. Each move places the view at the finger plus that offset,
 * clamped inside the parent's margins. An up event counts as a click when the finger moved less
 * than the tolerance on both axes.
 */
package com.cyvotix.esteghlal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

public class MovableButton extends AppCompatImageView {
    public ViewGroup.MarginLayoutParams marginLayoutParams;
    /**
     * Hold the view-minus-finger offset between down and move events; the up event overwrites them
     * with the finger's total travel.
     */
    public float dx, dy;
    public float downx, downy;

    public float clickDragTolerance = 10f;

    public MovableButton(Context context) {
        super(context);
    }

    public MovableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The layout params must be margin params, or this cast throws; their margins bound the
        // drag area.
        marginLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = getX();
            float y = getY();
            downx = motionEvent.getRawX();
            downy = motionEvent.getRawY();
            // For a view at x 100 touched at raw x 150, dx is -50, so moving the finger to raw 260
            // places the view at 210.
            dx = x - downx;
            dy = y - downy;
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float x1 = motionEvent.getRawX();
            float y1 = motionEvent.getRawY();

            dx = x1 - downx;
            dy = y1 - downy;

            // Both axes must stay under the tolerance: moving 4 and 9 pixels is a click, while 12
            // on either axis is a drag.
            if (Math.abs(dx) < clickDragTolerance && Math.abs(dy) < clickDragTolerance) {
                return performClick();
            }
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            int viewWidth = this.getWidth();
            int viewHeight = this.getHeight();

            int viewParentWidth = ((View) this.getParent()).getWidth();
            int viewParentHeight = ((View) this.getParent()).getHeight();

            float newX = motionEvent.getRawX() + dx;
            newX = Math.max(marginLayoutParams.leftMargin, newX); // Don't allow the button past the left hand side of the parent
            // With a parent 1080 wide, a view 100 wide and margins of 16, x is kept between 16 and
            // 964.
            newX = Math.min(viewParentWidth - viewWidth - marginLayoutParams.rightMargin, newX); // Don't allow the button past the right hand side of the parent

            float newY = motionEvent.getRawY() + dy;
            newY = Math.max(marginLayoutParams.topMargin, newY); // Don't allow the button past the top of the parent
            newY = Math.min(viewParentHeight - viewHeight - marginLayoutParams.bottomMargin, newY); // Don't allow the button past the bottom of the parent

            this.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true;
        } else {
            // Other actions, such as a cancel, fall back to the image view's default handling.
            return super.onTouchEvent(motionEvent);
        }
    }
}
