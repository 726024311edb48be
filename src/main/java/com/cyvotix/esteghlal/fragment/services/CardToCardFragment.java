/*
 * Inflates the card-to-card layout and keeps it in rootView. It holds no listeners, data or other
 * state.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;

public class CardToCardFragment extends Fragment {

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_to_card, container, false);
        return rootView;
    }
}
