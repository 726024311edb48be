/*
 * Shows a player's biography, supplied as an HTML string, as styled text in a text view that
 * scrolls on its own.
 */
package com.cyvotix.esteghlal.fragment.team.players;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;

public class PlayerBiographyFragment extends Fragment {
    
    public AppCompatTextView biography;
    public String bio;
    
    /**
     * Leaves bio empty, so the text view shows nothing until a fragment is built with the other
     * constructor.
     */
    public PlayerBiographyFragment() {
        this.bio = "";
    }
    
    public PlayerBiographyFragment(String bio) {
        this.bio = bio;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biography, container, false);
        initView(view);
        return view;
    }
    
    private void initView(View view) {
        biography = view.findViewById(R.id.images);
        
        Spanned spanned = null;
        
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N); older versions
        // fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(bio, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(bio);
        }
        
        biography.setText(spanned);
        // Without a movement method, text taller than the TextView would be cut off instead of
        // scrolling inside it.
        biography.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
