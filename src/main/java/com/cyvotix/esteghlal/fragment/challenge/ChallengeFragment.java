/*
 * Hosts the challenge section: a header image, a swipe-to-refresh wrapper and a ViewPager2 of
 * tabs. The tab set depends on the stored login flag: four tabs when it reads "true", three
 * without scores otherwise. onCreateView builds everything once and returns the cached rootView
 * afterwards, unless the static shouldRefreshed flag asks for a rebuild. A swipe rebuilds the tabs
 * at the same position and reloads the header. The static loading image is shared with the child
 * tab fragments, which toggle it during their requests. Between onStart and onStop the fragment
 * listens for connectivity changes and shows or dismisses a no-internet dialog.
 */
package com.cyvotix.esteghlal.fragment.challenge;

import com.race604.drawable.wave.WaveDrawable;
import androidx.core.content.ContextCompat;
import retrofit2.Call;
import retrofit2.Callback;
import com.bumptech.glide.Glide;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.config.AppConstants;
import app.config.NetworkChecker;
import app.dialog.GeneralDialog;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.match.MatchTabAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.ChallengeHead;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;
import com.google.android.material.tabs.TabLayout;

import app.util.AppUtils;
import com.google.android.material.tabs.TabLayoutMediator;

import retrofit2.Response;

public class ChallengeFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {
    /**
     * Static so other code can force a full rebuild on the next onCreateView; it is reset to false
     * once the rebuild is done.
     */
    public static boolean shouldRefreshed =false;
    public AppCompatImageView img_challenge_header;
    public AppCompatTextView txt_max_score,txt_winner_users_num,txt_user_score;

    /**
     * Static so the child tab fragments can show and hide it; it refers to the view bound by the
     * latest initViews call.
     */
    public static AppCompatImageView loading;
    public View rootView;
    public SwipeRefreshLayout swipe_refresher;
    public TabLayout tab_layout;
    public ViewPager2 view_pager;
    public MatchTabAdapter matchTabAdapter;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Tab index reselected after initTab replaces the adapter; the swipe listener saves it from
     * the tab layout.
     */
    public int tab_pos=0;
    public GeneralDialog connectivityDialog;
    public NetworkChecker networkChecker;

    public ChallengeFragment() {
        // Required empty public constructor
    }

    private void initViews()
    {

        view_pager=rootView.findViewById(R.id.view_pager);
        swipe_refresher=rootView.findViewById(R.id.swipe_refresher);
        tab_layout=rootView.findViewById(R.id.tab_layout);
        img_challenge_header=rootView.findViewById(R.id.img_challenge_header);
        txt_max_score = rootView.findViewById(R.id.txt_max_score);
        txt_winner_users_num = rootView.findViewById(R.id.txt_winner_users_num);
        txt_user_score = rootView.findViewById(R.id.txt_user_score);
        loading=rootView.findViewById(R.id.loading_progress);

        // An indeterminate WaveDrawable animates the logo continuously without any progress value.
        WaveDrawable dm = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        dm.setIndeterminate(true);
        loading.setImageDrawable(dm);

    }
    private void initListeners()
    {
        swipe_refresher.setOnRefreshListener(() -> {
            // The position must be read before initTab swaps the adapter, which would otherwise
            // reset the selection.
            tab_pos = tab_layout.getSelectedTabPosition();
            initTab();
            setData();
        });
    }
    private void initTab()
    {
        // The old mediator is detached first, so its listeners don't stay on the same TabLayout
        // and ViewPager2 alongside the new one.
        if (tabLayoutMediator != null)
            tabLayoutMediator.detach();
        // A fresh adapter on the child fragment manager and this fragment's lifecycle, so the
        // pages belong to this fragment.
        matchTabAdapter = new MatchTabAdapter(getChildFragmentManager(),getLifecycle());
        SharedPreferences shared = App.getContext().getSharedPreferences(AppConstants.userLoginKey, Context.MODE_PRIVATE);
        String value = (shared.getString("value", null));
        // Only the exact string "true" counts as logged in; a missing key (null) or any other
        // value gives the three-tab layout.
        if (value != null && value.equals("true")){
            String[] titles = new String[]{getString(R.string.str_challenges), getString(R.string.str_scores), getString(R.string.str_rank), getString(R.string.str_rules)};

            matchTabAdapter.addFragment(new ChallengeListFragment());
            matchTabAdapter.addFragment(new ScoresFragment());
            matchTabAdapter.addFragment(new RankFragment());
            matchTabAdapter.addFragment(new ChallengeRulesFragment());
            view_pager.setAdapter(matchTabAdapter);
            // Titles are indexed by the order the fragments were added; position 1 is scores here
            // but rank in the other branch.
            tabLayoutMediator = new TabLayoutMediator(tab_layout, view_pager, (tab, position) -> tab.setText(titles[position]));
            tabLayoutMediator.attach();
            // With four tabs, a position saved from either layout (0 to 3) is in range.
            tab_layout.getTabAt(tab_pos).select();
            for (int i = 0; i < tab_layout.getTabCount(); i++) {
                // Each tab gets a freshly inflated tab_text_view; its root must be a TextView or
                // the cast throws.
                TextView tab = (TextView) LayoutInflater.from(App.getContext()).inflate(R.layout.tab_text_view, null);
                tab_layout.getTabAt(i).setCustomView(tab);
            }
        }
        else {

            String[] titles = new String[]{getString(R.string.str_challenges), getString(R.string.str_rank), getString(R.string.str_rules)};

            matchTabAdapter.addFragment(new ChallengeListFragment());
            matchTabAdapter.addFragment(new RankFragment());
            matchTabAdapter.addFragment(new ChallengeRulesFragment());
            view_pager.setAdapter(matchTabAdapter);
            tabLayoutMediator = new TabLayoutMediator(tab_layout, view_pager, (tab, position) -> tab.setText(titles[position]));
            tabLayoutMediator.attach();
            // The guard matters after switching from four tabs to three: a saved position of 3 is
            // skipped, and the mediator's default selection stays.
            if (tab_pos < tab_layout.getTabCount())
                tab_layout.getTabAt(tab_pos).select();
            for (int i = 0; i < tab_layout.getTabCount(); i++) {
                TextView tab = (TextView) LayoutInflater.from(App.getContext()).inflate(R.layout.tab_text_view, null);
                tab_layout.getTabAt(i).setCustomView(tab);
            }
        }

    }
    private void  setData()
    {
        // The header first loads from the constant, then is replaced if the request below returns
        // a slide image.
        Glide.with(App.context).load(AppConstants.challengeHeaderKey).into(img_challenge_header);
        // When offline, no request is made and only the constant header image is shown.
        if (AppUtils.isNetworkAvailable()){
            try {

                AppUtils.getChallengeHead().
                        enqueue( new Callback<ChallengeHead>() {

                    @Override
                    public void onResponse(Call<ChallengeHead> call, Response<ChallengeHead> response)
                    {
                             // The swipe spinner is stopped whatever the response holds.
                             if (swipe_refresher != null && swipe_refresher.isRefreshing())
                        {
                            swipe_refresher.setRefreshing(false);
                        }
                        if (response!=null){
                            // Short-circuit order checks the body before reading it; an empty
                            // scores list keeps the current header image.
                            if( response.isSuccessful() && response.body()!=null && response.body().getSuccess() && !response.body().getData().getScores().isEmpty() )
                            {
                                // Only the first score's slide is used as the header.
                                String image= response.body().getData().getScores().get(0).getSlide();
                                Glide.with(App.getContext()).load(image).into(img_challenge_header);

                            }}}

                    @Override
                    public void onFailure(Call<ChallengeHead> call, Throwable t)
                    {
                        try
                        {
                            // The catch covers only a missing resource while building the toast.
                            swipe_refresher.setRefreshing(false);
                            Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView==null || shouldRefreshed) {
            // This runs only on the first call or when a refresh was requested; otherwise the
            // cached view returns with its state intact.
            rootView = inflater.inflate(R.layout.fragment_challenge, container, false);
            initViews();
            initTab();
            setData();
            initListeners();
            // Cleared after the rebuild so later calls reuse the view.
            shouldRefreshed=false;

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // Detaches the cached view from its last container; a view that still has a parent
            // can't be added to another one.
            if (rootView != null && rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        catch (Exception e) {
        }

    }


    @Override
    public void onNetworkStateChange(boolean connected) {
        if (!connected) {
            // The dialog is built once and reused on every later disconnection.
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = App.getContext().getResources().getString(R.string.no_internet);
                connectivityDialog.message = App.getContext().getResources().getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else {
            // It is dismissed only if it was ever created.
            if (connectivityDialog != null)
                connectivityDialog.dismiss();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The adapter is cleared while paused and the same instance is set back in onResume, which
        // rebinds the pages.
        view_pager.setAdapter(null);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        view_pager.setAdapter(matchTabAdapter);
        if (networkChecker==null)
            networkChecker=new NetworkChecker();
        // Changes that happen while the receiver is unregistered are missed, so a restored
        // connection is checked here to close a stale dialog.
        if (networkChecker.isNetworkAvailable(App.getContext()))
            if (connectivityDialog!=null)
                connectivityDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so callbacks arrive only while the fragment is
        // started.
        NetworkChangeReceiver.register(App.getContext(),this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(),this);
    }




}
