package ui.toolbar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.R;

/**
 * Screen toolbar of the side-menu and service fragments: shows the title in the layout's
 * txt_toolbar_title and lets img_toolbar_back go back like the system back key.
 */
public class ToolbarHelper {

    public static void setupToolbar(AppCompatActivity activity, View rootView, String title) {
        ((TextView) rootView.findViewById(R.id.txt_toolbar_title)).setText(title);
        rootView.findViewById(R.id.img_toolbar_back).setOnClickListener(v -> activity.onBackPressed());
    }

    public static void setToolbarTitle(AppCompatActivity activity, View rootView, String title) {
        setupToolbar(activity, rootView, title);
    }

    public static void setTitle(AppCompatActivity activity, View rootView, String title) {
        setupToolbar(activity, rootView, title);
    }
}
