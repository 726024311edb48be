/*
 * Shows the purchase-history screen under its toolbar, always with the empty-state panel and a
 * fixed no-transactions message, as nothing here loads records.
 */
package com.cyvotix.esteghlal.fragment.sideMenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;

import ui.toolbar.ToolbarHelper;

public class ShoppingHistoryFragment extends Fragment {
    public View rootView;
    public LinearLayoutCompat lin_empty;
    public AppCompatTextView txt_empty_message;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopping_history, container, false);

        // The toolbar is attached through App.currentActivity, so that activity must be set when
        // this view is created.
        ToolbarHelper.setupToolbar(App.currentActivity
                , rootView
                , "سوابق خرید");

        lin_empty = rootView.findViewById(R.id.lin_empty);
        txt_empty_message = rootView.findViewById(R.id.txt_empty_message);
        // The message and the panel's visibility are set on every creation, whatever the layout's
        // defaults are.
        txt_empty_message.setText("تا کنون تراکنشی نداشته اید!");
        lin_empty.setVisibility(View.VISIBLE);

        return rootView;
    }
}
