/*
 * Runs the activity's back action after the ripple animation finishes rather than on touch, so the
 * effect is seen first.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;

public final class RippleBackListener implements RippleView.OnRippleCompleteListener {
    public final AppCompatActivity activity;

    public RippleBackListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {

        activity.onBackPressed();
    }
}
