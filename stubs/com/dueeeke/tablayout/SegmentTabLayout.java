// Stand-in for com.dueeeke.tablayout.SegmentTabLayout (dk-tablayout, not served here): a row of
// segment buttons; a tap selects a segment and, when fragments were given, shows its fragment.
package com.dueeeke.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dueeeke.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {

    /**
     * Fixed in this stub; the library's tab layout takes its colors from XML attributes.
     */
    private static final int COLOR = Color.parseColor("#1565C0");
    private FragmentChangeManager mFragmentChangeManager;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed to LinearLayout only, so the library's styling attributes have no
     * effect here.
     */
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(1), COLOR);
        frame.setCornerRadius(dp(6));
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(8), dp(6), dp(8), dp(6));
            tab.setOnClickListener(v -> setCurrentTab(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = Math.min(currentTab, titles.length - 1);
        updateTabSelection();
    }

    public void setTabData(String[] titles, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(titles);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection();
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? COLOR : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : COLOR);
        }
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
