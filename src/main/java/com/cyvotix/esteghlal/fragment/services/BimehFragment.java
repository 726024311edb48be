/*
 * Hosts a back button and a WebView that is rebuilt on every resume from PlayerState.playerUrl and
 * torn down on every pause, so no page state survives leaving the screen. The WebView is created
 * in code and placed full size inside webContainer from the inflated layout. getInstance hands out
 * one shared static fragment, and onDestroyView drops its view references so that shared object
 * does not keep an old layout alive. The back button loads a new ServicesFragment through
 * MainActivity.loadFragment.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;

import app.ads.PageLoadClient;
import app.ads.PlayerState;

public class BimehFragment extends Fragment {
    /**
     * Created lazily by getInstance on first use and never reset here, so every caller after that
     * gets the same fragment object.
     */
    public static BimehFragment instance;

    public View rootViw;
    public RippleView rpl_back;
    public LinearLayout webContainer;
    public WebView webView;

    public static BimehFragment getInstance(){
        if (instance == null){
            instance = new BimehFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootViw = inflater.inflate(R.layout.fragment_bimeh,container,false);
        webContainer = rootViw.findViewById(R.id.web_container);
        rpl_back = rootViw.findViewById(R.id.rpl_back);
        initListeners();
        return rootViw;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView itself is not cleared here; onPause already destroyed and nulled it, since a
        // fragment always pauses before its view is destroyed.
        rootViw = null;
        rpl_back = null;
        webContainer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        webContainer.removeView(webView);
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        // Nothing is shown when no URL has been set. The webView == null check keeps the container
        // down to a single WebView.
        if (PlayerState.playerUrl != null && webView == null) {
            webView = new WebView(getContext());
            // With caching off, each resume fetches the page again instead of showing a stored
            // copy.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebViewClient(new PageLoadClient(null));
            webView.loadUrl(PlayerState.playerUrl);

            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webContainer.addView(webView, Params);
        }
    }

    private void initListeners(){
        rpl_back.setOnRippleCompleteListener(rippleView ->
                MainActivity.loadFragment(new ServicesFragment(),"ServicesFragment"));
    }
}
