// Stand-in for com.rom4ek.arcnavigationview.ArcNavigationView (ArcNavigationView library, not
// served here): a material NavigationView whose inner edge is drawn as an outward arc.
package com.rom4ek.arcnavigationview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class ArcNavigationView extends NavigationView {

    private final Path clip = new Path();
    private final float arcWidth;

    public ArcNavigationView(Context context) {
        this(context, null);
    }

    public ArcNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arc width is fixed at 24 dp here, whereas the library reads it, and the crop
        // direction, from layout attributes.
        arcWidth = 24 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        ViewGroup.LayoutParams lp = getLayoutParams();
        int gravity = lp instanceof DrawerLayout.LayoutParams ? ((DrawerLayout.LayoutParams) lp).gravity : Gravity.START;
        boolean onRight = (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.RIGHT) == Gravity.RIGHT;
        if (onRight) {   // the arc is the left (inner) edge
            clip.moveTo(arcWidth, 0);
            clip.lineTo(w, 0);
            clip.lineTo(w, h);
            clip.lineTo(arcWidth, h);
            clip.quadTo(-arcWidth, h / 2f, arcWidth, 0);
        } else {         // the arc is the right (inner) edge
            clip.moveTo(0, 0);
            clip.lineTo(w - arcWidth, 0);
            clip.quadTo(w + arcWidth, h / 2f, w - arcWidth, h);
            clip.lineTo(0, h);
        }
        clip.close();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        if (!clip.isEmpty()) {
            canvas.clipPath(clip);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
