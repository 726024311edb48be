/*
 * Shows one player's detail pages in a ViewPager2: intro, biography, images and videos, for the
 * player whose id comes in the "playerId" argument. makeFragmentList builds these pages from the
 * shared PlayerState.playerData by finding the player with that id, saving it in currentPlayer;
 * with no data or no match the pager stays empty. The icons above the pager jump to their pages,
 * and the page callback tints the selected icon blue and the rest gray. Swipe-to-refresh fetches
 * players through AppUtils, stores the result in PlayerState and rebuilds the pager, while the
 * Instagram icon opens the player's link.
 */
package com.cyvotix.esteghlal.fragment.team.players;

import com.race604.drawable.wave.WaveDrawable;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.team.PlayerVP2Adapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PlayerResponse;

import app.ads.PlayerState;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PlayerFragment extends Fragment {
    public View view;
    public SwipeRefreshLayout swipeRefreshLayout;
    public AppCompatImageView back, player, biography, images, videos, instagram, loading;
    public RelativeLayout mainFrame;
    public ViewPager2 playerPager;
    /**
     * Both colors are resolved from the application context when the fragment is constructed, so
     * App must already be set up by then.
     */
    public int blue = ContextCompat.getColor(App.getContext(), R.color.colorPrimary);
    public int gray = ContextCompat.getColor(App.getContext(), R.color.colorGray);
    
    /**
     * Compared with the String form of each player's id; an empty or missing id matches no player.
     */
    public String playerId = "";
    public PlayerResponse.Data.Player currentPlayer = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_player, container, false);
        if (getArguments() != null) {
            // getString returns null when the key is absent, and then no player matches.
            playerId = getArguments().getString("playerId");
        }
        initView(view);
        return view;
    }
    
    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresher);
        back = view.findViewById(R.id.back);
        mainFrame = view.findViewById(R.id.main_frame);
        loading = view.findViewById(R.id.loading_progress);
        player = view.findViewById(R.id.player);
        biography = view.findViewById(R.id.bio);
        images = view.findViewById(R.id.images);
        videos = view.findViewById(R.id.video);
        instagram = view.findViewById(R.id.instagram);
        playerPager = view.findViewById(R.id.player_pager);
        // Must run before the Instagram check below, because makeFragmentList, called inside
        // setPager, is what sets currentPlayer.
        setPager();
        
        if (currentPlayer != null) {
            // Only a null link hides the icon; an empty link keeps it visible, but the click
            // handler then does nothing.
            if (currentPlayer.getInstagram() != null) {
                instagram.setVisibility(View.VISIBLE);
            } else {
                instagram.setVisibility(View.GONE);
            }
        } else {
            instagram.setVisibility(View.GONE);
        }
        
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        
        // Animated logo used as the loading indicator
        Context context = App.getContext();
        // Indeterminate mode keeps the wave moving across the logo while loading, with no progress
        // value needed.
        WaveDrawable logoDrawable = new WaveDrawable(ContextCompat.getDrawable(context, R.drawable.ic_logo_selected));
        logoDrawable.setIndeterminate(true);
        loading.setImageDrawable(logoDrawable);
        
        back.setOnClickListener(view1 -> {
            requireActivity().onBackPressed();
        });
        
        player.setOnClickListener(view12 -> {
            // Page indexes follow the order in makeFragmentList; setCurrentItem fires
            // onPageSelected, which updates the icon tints.
            playerPager.setCurrentItem(0);
        });
        
        biography.setOnClickListener(view13 -> {
            playerPager.setCurrentItem(1);
        });
        
        images.setOnClickListener(view14 -> {
            playerPager.setCurrentItem(2);
        });
        videos.setOnClickListener(view14 -> {
            playerPager.setCurrentItem(3);
        });
        
        
        instagram.setOnClickListener(view15 -> {
            if (currentPlayer != null && currentPlayer.getInstagram() != null && !currentPlayer.getInstagram().equals("")) {
                Uri uri = Uri.parse(currentPlayer.getInstagram());
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                
                // Restricting to the Instagram package throws ActivityNotFoundException when that
                // app is missing, and the catch retries without a package so any app that handles
                // the URI can open it.
                likeIng.setPackage("com.instagram.android");
                
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
    }
    
    private void loadData() {
        // Content stays hidden until a response arrives. Any response shows it again; only a
        // successful response whose body reports success stores the new data.
        mainFrame.setVisibility(View.GONE);
        try {
            // The request is asynchronous, so the callbacks below update the views later, on
            // response or failure.
            AppUtils.getInstance().fetchPlayers(new Callback<PlayerResponse>() {
                @Override
                public void onResponse(Call<PlayerResponse> call, Response<PlayerResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                        loading.setVisibility(View.GONE);
                        mainFrame.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        // Stored in shared PlayerState so any PlayerFragment built later gets the
                        // fresh data through setPager.
                        PlayerState.playerData = response.body().getData();
                        // currentPlayer is not cleared first, so if the new data lacks this id,
                        // the earlier match is kept and its pages are rebuilt.
                        playerPager.setAdapter(new PlayerVP2Adapter(getChildFragmentManager(), getLifecycle(),
                                makeFragmentList(PlayerState.playerData)));
                    } else {
                        loading.setVisibility(View.GONE);
                        mainFrame.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<PlayerResponse> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setPager() {
        // Uses whatever PlayerState holds now; when it is null, makeFragmentList returns an empty
        // list and the pager has no pages until a refresh.
        PlayerVP2Adapter adapter = new PlayerVP2Adapter(getChildFragmentManager(), getLifecycle(),
                makeFragmentList(PlayerState.playerData));
        playerPager.setAdapter(adapter);
        playerPager.setCurrentItem(0);
        // The callback is registered after setCurrentItem(0), so the first icon is tinted by hand
        // here.
        player.setColorFilter(blue);
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The Instagram icon has no page and always stays gray; a position above 3 leaves
                // every tint unchanged.
                switch (position) {
                    case 0: {
                        player.setColorFilter(blue);
                        biography.setColorFilter(gray);
                        images.setColorFilter(gray);
                        videos.setColorFilter(gray);
                        instagram.setColorFilter(gray);
                        break;
                    }
                    case 1: {
                        player.setColorFilter(gray);
                        biography.setColorFilter(blue);
                        images.setColorFilter(gray);
                        videos.setColorFilter(gray);
                        instagram.setColorFilter(gray);
                        break;
                    }
                    case 2: {
                        player.setColorFilter(gray);
                        biography.setColorFilter(gray);
                        images.setColorFilter(blue);
                        videos.setColorFilter(gray);
                        instagram.setColorFilter(gray);
                        break;
                    }
                    case 3: {
                        player.setColorFilter(gray);
                        biography.setColorFilter(gray);
                        images.setColorFilter(gray);
                        videos.setColorFilter(blue);
                        instagram.setColorFilter(gray);
                        break;
                    }
                }
            }
        };
        playerPager.registerOnPageChangeCallback(callback);
    }
    
    private ArrayList<Fragment> makeFragmentList(PlayerResponse.Data data) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        PlayerIntroFragment introFragment;
        PlayerBiographyFragment bioFragment;
        PlayerImagesFragment imagesFragment;
        PlayerVideosFragment videosFragment;
        
        if (data != null) {
            // The loop does not stop at a match, so if two players share the id, the later one
            // wins.
            for (PlayerResponse.Data.Player item: data.getPlayers()) {
                if (String.valueOf(item.getId()).equals(playerId)) {
                    currentPlayer = item;
                }
            }
            
            if (currentPlayer != null) {
                introFragment = new PlayerIntroFragment();
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                introFragment.setArguments(bundle);
                // The images and videos pages get the same full file list, and each filters it
                // itself; PlayerImagesFragment keeps only image entries.
                bioFragment = new PlayerBiographyFragment(currentPlayer.getBiography());
                imagesFragment = new PlayerImagesFragment(currentPlayer.getFiles());
                videosFragment = new PlayerVideosFragment(currentPlayer.getFiles());
                fragments.add(introFragment);
                fragments.add(bioFragment);
                fragments.add(imagesFragment);
                fragments.add(videosFragment);
            }
        }
        
        return fragments;
    }
}
