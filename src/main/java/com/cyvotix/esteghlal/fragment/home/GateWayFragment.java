/*
 * Shows the HTML held in PlayerState.playerTitle inside a WebView, with an animated logo until the
 * page signals it has loaded, and a back ripple that triggers the activity's back press. The
 * WebView is not part of the layout: onResume builds one and adds it to webContainer, and onPause
 * removes and destroys it, so each resume loads the content afresh. A static instance lets callers
 * reuse one fragment object.
 */
package com.cyvotix.esteghlal.fragment.home;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;

import app.ads.PageLoadClient;
import app.ads.PlayerState;
import com.race604.drawable.wave.WaveDrawable;

/**
 * A simple {@link Fragment} subclass.
 */
public class GateWayFragment extends Fragment
{
    /**
     * Filled lazily by getInstance and never cleared in this class, so the same object is returned
     * across view recreations.
     */
    public static GateWayFragment instance;

    public View rootViw;

    public RippleView rpl_back;
    public AppCompatImageView loading;
    public LinearLayout webContainer;
    public WebView web_view;

    public static GateWayFragment getInstance()
    {
        if (instance == null)
            instance = new GateWayFragment();

        return instance;
    }

    public GateWayFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootViw = inflater.inflate(R.layout.fragment_gate_way, container, false);

        rpl_back = rootViw.findViewById(R.id.rpl_back);
        loading=rootViw.findViewById(R.id.loading_progress);
        webContainer=rootViw.findViewById(R.id.web_container);

        WaveDrawable rotateDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        // spin the logo endlessly while the page loads
        rotateDrawable.setIndeterminate(true);
        loading.setImageDrawable(rotateDrawable);


        // The back press runs once the ripple animation completes, not on the first touch.
        rpl_back.setOnRippleCompleteListener(rippleView -> requireActivity().onBackPressed());

        return rootViw;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view hierarchy be collected while the fragment
        // itself lives on in the static field.
        rootViw = null;
        rpl_back = null;
        loading = null;
        webContainer = null;
        web_view = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is removed before it is destroyed so the container never holds a destroyed
        // view. Nulling the field lets onResume build a new one.
        webContainer.removeView(web_view);
        if (web_view != null)
            web_view.destroy();
        web_view=null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onResume() {
        super.onResume();
        // Skipped when no content is set or a WebView already exists, so at most one WebView is
        // ever added to the container.
        if(PlayerState.playerTitle!=null && web_view==null) {
            web_view = new WebView(getContext());

            web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            // PageLoadClient is given a callback that hides the loading logo. This class never
            // makes the logo visible again on later resumes.
            web_view.setWebViewClient(new PageLoadClient(() -> loading.setVisibility(View.GONE)));

            Log.d("gate_way", "havadari: " + PlayerState.playerTitle);
            // The HTML string is loaded as UTF-8 data with a null base URL. The settings above
            // disable the cache and allow JavaScript, DOM storage and script-opened windows.
            web_view.loadDataWithBaseURL(null, PlayerState.playerTitle, "text/html", "UTF-8", null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            webContainer.addView(web_view,layoutParams);
        }
    }
}
