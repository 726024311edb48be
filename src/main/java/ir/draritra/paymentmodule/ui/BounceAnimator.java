/*
 * Builds a 300 ms scale animation on both axes that dips a view to 95% at 27.5% of the run (about
 * 83 ms), overshoots to 102.5% at 69% (about 207 ms) and settles at full size; the caller starts
 * it.
 */
package ir.draritra.paymentmodule.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class BounceAnimator {
    public static ObjectAnimator createBounce(View view) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe kf1 = Keyframe.ofFloat(0.275f, 0.95f);
        Keyframe kf2 = Keyframe.ofFloat(0.69f, 1.025f);
        Keyframe kf3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1, kf2, kf3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1, kf2, kf3);
        ObjectAnimator bounceAnim = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        bounceAnim.setDuration(300);
        return bounceAnim;
    }
}
