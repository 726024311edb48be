package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;

public final class RippleBackListener implements RippleView.b {
    public final AppCompatActivity activity;

    public RippleBackListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RippleView rippleView) {

        activity.onBackPressed();
    }
}
