/*
 * Shows a two-column grid of shop items fetched for the id passed in the fragment arguments, with
 * a pull-to-refresh that fetches them again. onCreateView builds the views only once and keeps
 * them in rootView, binds the adapter to the shared shops list, then calls loadData. loadData
 * sends an asynchronous request, and its callback passes the returned items to createShops, which
 * refills shops and notifies the adapter. The first display and each refresh gesture both go
 * through loadData. onDestroy detaches the kept view from its parent container.
 */
package com.cyvotix.esteghlal.fragment.services;

import com.race604.drawable.wave.WaveDrawable;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.services.ShopRVAdapter;
import com.cyvotix.esteghlal.app.App;
import app.config.AppConstants;
import com.cyvotix.esteghlal.model.Shop;
import com.cyvotix.esteghlal.model.ShopItems;
import com.bumptech.glide.Glide;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopFragment extends Fragment {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    public ArrayList<Shop> shops = new ArrayList<>();

    public ShopRVAdapter shopRVAdapter;
    public AppCompatImageView img_shop_header, loading;
    public RecyclerView rv_shop;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Kept across onCreateView calls; once non-null, the views, adapter and first request have
     * already been set up.
     */
    public View rootView;

    public ShopFragment() {
    }

    private void loadData() {
        // Stays empty when the fragment has no arguments, so the request path is then
        // shopItemsPath with nothing appended.
        String id = "";

        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

        String path = AppConstants.shopItemsPath + id;
        Map<String, String> headers = AppUtils.getHeaders();

        Call<ShopItems> call = AppUtils.getApiService().getShopItems(path, headers);

        // enqueue returns at once; Retrofit on Android runs the callback on the main thread, so it
        // can update views directly.
        call.enqueue(new Callback<ShopItems>() {
            @Override
            public void onResponse(Call<ShopItems> call, Response<ShopItems> response) {
                // Any answer hides the spinner and stops the refresh indicator. Only a
                // successful HTTP response whose body also reports success shows the list.
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful())
                    if (response.body() != null && response.body().getSuccess()) {
                        rv_shop.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        createShops(response.body().getData().getItems());
                    }
            }

            @Override
            public void onFailure(Call<ShopItems> call, Throwable t) {
                // On failure shops keeps its previous contents, so the grid still shows the last
                // loaded items.
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Refills shops, the same list instance the adapter was built with, so notifyDataSetChanged
     * is enough to show the new rows. Each item needs a non-null id for toString.
     */
    private void createShops(List<ShopItems.Data.Item> shopItems) {
        shops.clear();
        for (ShopItems.Data.Item item : shopItems) {
            Shop shop = new Shop();
            shop.setId(item.getId().toString());
            shop.setTitle(item.getTitle());
            shop.setBack_img(item.getImage());
            shop.setOff_img(item.getDiscount());
            shop.setDescription(item.getDescription());
            shop.setPrice(item.getPrice());
            shop.setDiscount(item.getDiscountValue());

            shops.add(shop);
        }

        shopRVAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires everything; later calls return the same view
        // without sending another request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop, container, false);

            img_shop_header = rootView.findViewById(R.id.img_shop_header);
            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresher);
            loading = rootView.findViewById(R.id.loading_progress);

            rv_shop = rootView.findViewById(R.id.rv_shop);

            // Each swipe sends a new request; the callback's setRefreshing(false) stops the
            // indicator on success or failure.
            swipeRefreshLayout.setOnRefreshListener(this::loadData);

            Glide.with(App.getContext()).
                    load(AppConstants.shopHeaderKey).
                    into(img_shop_header);

            // Endlessly animated logo shown while loading
            WaveDrawable mDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
            mDrawable.setIndeterminate(true);
            loading.setImageDrawable(mDrawable);

            // Two columns, so five items, for example, fill three rows with one item in the last.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(App.context, 2);
            rv_shop.setLayoutManager(layoutManager);
            // The adapter receives shops itself, which is why createShops can refresh it with only
            // a notify call.
            shopRVAdapter = new ShopRVAdapter(shops, App.getContext(), getFragmentManager());
            rv_shop.setAdapter(shopRVAdapter);

            // First request, made after the adapter exists so that createShops has something to
            // notify.
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the kept view from its old container when the fragment is destroyed.
        if (rootView != null)
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}
