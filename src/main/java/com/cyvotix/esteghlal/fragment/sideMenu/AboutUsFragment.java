/*
 * Shows the about screen: a toolbar title, a fixed version label, ripple views that open external
 * social links, and an about text fetched from the server. onCreateView inflates a new view on
 * every call, then runs initViews, initListeners and loadData in that order, since the listeners
 * and the callback use the views that initViews looks up. The fetched text is HTML and is rendered
 * into aboutUs once the asynchronous response arrives.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import app.config.AppConstants;
import com.cyvotix.esteghlal.model.AboutUs;

import app.util.AppUtils;
import ui.toolbar.ToolbarHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {

    public View rootView;

    public AppCompatTextView aboutUs, txt_version;
    public RippleView rpl_email, rpl_telegram, rpl_instagram;

    private void initViews() {
        ToolbarHelper.setToolbarTitle(App.currentActivity, rootView, "درباره ما");
        aboutUs = rootView.findViewById(R.id.txt_about_us);
        txt_version = rootView.findViewById(R.id.txt_version);
        rpl_email = rootView.findViewById(R.id.rpl_email);
        rpl_telegram = rootView.findViewById(R.id.rpl_telegram);
        rpl_instagram = rootView.findViewById(R.id.rpl_instagram);

        // The version label is a fixed literal in the code, not read from the installed package.
        String text = "نسخه: 1.2.1-playStore";
        txt_version.setText(text);

    }

    private void initListeners() {
        // The listener fires once the ripple animation has finished; any failure to open the link,
        // such as no app able to handle it, is swallowed and nothing happens.
        rpl_telegram.setOnRippleCompleteListener(rippleView -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://t.me/sampleteam"));
                startActivity(intent);
            } catch (Exception ex) {
            }
        });
        rpl_instagram.setOnRippleCompleteListener(rippleView -> {

            Uri uri = Uri.parse("http://instagram.com/_u/sampleteam");
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            // Pinning the package sends the link to the Instagram app; when that app is absent
            // startActivity throws ActivityNotFoundException and the catch opens the plain web
            // address with no package set.
            likeIng.setPackage("com.instagram.android");

            try {
                startActivity(likeIng);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/sampleteam")));
            }
        });
    }

    private void loadData() {

        // The try covers only building and enqueueing the call; exceptions thrown later inside the
        // callback are not caught here.
        try {
            String path = AppConstants.contentPath;
            Map<String, String> headers = AppUtils.getHeaders();

            Call<AboutUs> call = AppUtils.getApiService().getAboutUs(path, headers);

            call.enqueue(new Callback<AboutUs>() {
                @Override
                public void onResponse(Call<AboutUs> call, Response<AboutUs> response) {
                    // Text is shown only when the HTTP call succeeded, the body reports success,
                    // and the content string is non-null; in any other case the view keeps its
                    // layout text.
                    if (response.isSuccessful())
                        if (response.body() != null && response.body().getSuccess()) {
                            String content = response.body().getData().getContent().getAbout_us();
                            if (content != null) {
                                // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists
                                // from API 24; older devices use the one-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    aboutUs.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    aboutUs.setText(Html.fromHtml(content));
                                }
                            }
                        }
                }

                @Override
                public void onFailure(Call<AboutUs> call, Throwable t) {
                }
            });

        } catch (Exception ee) {
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        initViews();
        initListeners();
        loadData();
        return rootView;
    }
}
