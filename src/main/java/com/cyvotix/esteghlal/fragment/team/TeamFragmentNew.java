/*
 * Shows a team screen with three tabs, players, masters and history, by swapping child fragments
 * into one container and changing the background to match. The inflated view is kept in a field
 * and returned again on later onCreateView calls unless the static flag asks for a rebuild. A
 * ValueAnimator runs TabBounds values through TabBoundsEvaluator, and its update listener moves
 * the indicator's left and right edges. Between onStart and onStop the fragment listens for
 * network changes, showing a dialog built on first use when the connection drops and dismissing it
 * when the connection returns or onResume finds it available.
 */
package com.cyvotix.esteghlal.fragment.team;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;

import app.config.NetworkChecker;
import app.dialog.GeneralDialog;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class TeamFragmentNew extends Fragment implements NetworkChangeReceiver.NetworkStateListener {
    public View view;
    /**
     * Static, so it is shared by every instance; setting it true makes the next onCreateView
     * inflate a fresh view, after which it is reset to false.
     */
    public static boolean shouldRefreshed = false;
    public RelativeLayout mainFrame, tabLayout;
    /**
     * Indexed by tab: 0 players, 1 masters, 2 history; the three show methods depend on these
     * positions.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public AppCompatTextView playersTab, mastersTab, historyTab, currentTab, lastTab;
    public AppCompatImageView tabIndicator;
    public NetworkChecker networkChecker;
    public GeneralDialog connectivityDialog;
    
    // Animator for tab movements
    public TabBounds currentPoint = new TabBounds();
    public TabBounds lastPoint = new TabBounds();
    /**
     * Each frame the evaluator blends the two endpoint TabBounds into a new one, and the listener
     * added in configTab applies it to the indicator.
     */
    public ValueAnimator animator = ValueAnimator.ofObject(new TabBoundsEvaluator(), lastPoint, currentPoint);
    /**
     * A tension of 0.8 lets the indicator run slightly past its target before settling back.
     */
    public OvershootInterpolator interpolator = new OvershootInterpolator(0.8f);
    
    private void calculateOffset() {
        // getLeft is relative to the parent and reads 0 before layout, so this is only meaningful
        // after the tabs are laid out.
        currentPoint.left = currentTab.getLeft();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // configTab runs only when a new view is inflated, so reusing the cached view does not
        // attach its click and update listeners a second time.
        if (view == null || shouldRefreshed) {
            view = inflater.inflate(R.layout.fragment_team_new, container, false);
            initView(view);
            configTab();
            shouldRefreshed = false;
        }
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A view that still has a parent cannot be added to another container, so the cached
            // view is detached here; any exception is only logged.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            Log.e("destroy", "onDestroy: " + e.getMessage());
        }
    }
    
    private void initView(View view) {
        RippleView ripple = view.findViewById(R.id.rpl_back);
        mainFrame = view.findViewById(R.id.main_frame);
        tabLayout = view.findViewById(R.id.tab);
        tabIndicator = view.findViewById(R.id.indicator);
        playersTab = view.findViewById(R.id.playerTab);
        mastersTab = view.findViewById(R.id.mastersTab);
        historyTab = view.findViewById(R.id.historyTab);
        
        ripple.setOnRippleCompleteListener(rippleView -> {
            requireActivity().onBackPressed();
        });
        
    }
    
    private void configTab() {
        PlayersFragment playersFragment = new PlayersFragment();
        MastersFragment mastersFragment = new MastersFragment();
        HistoryFragment historyFragment = new HistoryFragment();
        
        fragments.add(playersFragment);
        fragments.add(mastersFragment);
        fragments.add(historyFragment);
        
        if (getChildFragmentManager() != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The players tab is the first one shown.
            transaction.replace(R.id.tabsFrame, fragments.get(0));
            transaction.commit();
        }
        
        // The show methods take the clicked View, so they fit View.OnClickListener as method
        // references.
        playersTab.setOnClickListener(this::showPlayers);
        
        mastersTab.setOnClickListener(this::showMasters);
        
        historyTab.setOnClickListener(this::showHistory);
        
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setLeft and setRight move the indicator without a layout pass, and invalidating
                // tabLayout redraws it; the cast truncates, so 120.7 becomes 120.
                TabBounds bounds = (TabBounds) animation.getAnimatedValue();
                tabIndicator.setLeft((int) bounds.left);
                tabIndicator.setRight((int) bounds.right);
                tabLayout.invalidate();
            }
        });
    }
    
    public void showPlayers(View view) {
        if (getChildFragmentManager() != null) {
            // Players and history share team_background; only masters uses its own drawable.
            mainFrame.setBackgroundResource(R.drawable.team_background);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // replace removes whatever fragment sits in tabsFrame and puts this one in its place.
            transaction.replace(R.id.tabsFrame, fragments.get(0));
            transaction.commit();
        }
    }
    
    public void showMasters(View view) {
        if (getChildFragmentManager() != null) {
            mainFrame.setBackgroundResource(R.drawable.master_back_new);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.tabsFrame, fragments.get(1));
            transaction.commit();
        }
    }
    
    public void showHistory(View view) {
        if (getChildFragmentManager() != null) {
            mainFrame.setBackgroundResource(R.drawable.team_background);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.tabsFrame, fragments.get(2));
            transaction.commit();
        }
    }
    
    public static class TabBounds {
        public float left;
        public float right;
    }
    
    /**
     * Each edge is blended linearly as start + (end - start) * fraction: with left going from 0 to
     * 200, fraction 0.5 gives 100, and an overshoot fraction of 1.1 gives 220, past the target.
     */
    public static class TabBoundsEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            TabBounds start = (TabBounds) startValue;
            TabBounds end = (TabBounds) endValue;
            float left = start.left + (end.left - start.left) * fraction;
            float right = start.right + (end.right - start.right) * fraction;
            
            // A new object per frame leaves both endpoint objects unchanged.
            TabBounds bounds = new TabBounds();
            bounds.left = left;
            bounds.right = right;
            
            return bounds;
        }
    }
    
    @Override
    public void onNetworkStateChange(boolean isAvailable) {
        if (!isAvailable) {
            // The dialog is built on the first loss and reused for every later one.
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = getString(R.string.no_internet);
                connectivityDialog.message = getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else {
            // If the connection was never lost, there is no dialog to dismiss.
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Network callbacks stop between onStop and onStart, so a connection restored in that time
        // is caught here and the dialog dismissed.
        if (networkChecker == null) {
            networkChecker = new NetworkChecker();
        }
        if (networkChecker.isNetworkAvailable(App.getContext())) {
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits callbacks to the time the fragment
        // is started.
        NetworkChangeReceiver.register(App.getContext(), this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
    }
}
