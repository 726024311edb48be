/*
 * Shows service packages fetched from the server in a two-column grid under a header image, with
 * pull-to-refresh and a wave loading animation. The root view is built once per instance and
 * reused, and each successful fetch replaces the contents of the list given to the adapter.
 * Connectivity changes reported while the fragment is started show or hide a no-internet dialog,
 * and onResume re-checks the network. The two RecyclerView fields are static, so onDestroy nulls
 * them only when they still belong to this instance's view.
 */
package com.cyvotix.esteghlal.fragment.services;

import com.race604.drawable.wave.WaveDrawable;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConstants;
import app.config.NetworkChecker;
import app.dialog.GeneralDialog;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.adapter.services.ServicesRVAdapter;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.PackageResponse;
import com.cyvotix.esteghlal.network.NetworkChangeReceiver;
import com.bumptech.glide.Glide;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesFragment extends Fragment implements NetworkChangeReceiver.NetworkStateListener {
    public View rootView;
    public NetworkChecker networkChecker;
    public GeneralDialog connectivityDialog;
    public static RecyclerView rv_services, rv_bimeh_items;
    public AppCompatImageView img_service_header;
    public AppCompatImageView loadingProgress;
    /**
     * loadData refills this list in place, and setList hands this same list object to the adapter.
     */
    public List<PackageResponse.Data.Package> data = new ArrayList<>();
    public ServicesRVAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, setup and the first fetch run only when no view is cached; later calls return
        // the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_services, container, false);
            initViews();
            // setList must run before loadData so the adapter exists when a response calls
            // notifyDataSetChanged.
            setList();
            setHeader();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try{
            if (rootView != null) {

                // Because the same rootView is returned from every onCreateView, it is detached
                // from any container that still holds it.
                ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();

                if (parentViewGroup != null) {
                    parentViewGroup.removeView(rootView);
                }

                // The static lists are cleared when they still refer to this instance's views.
                if (rv_services != null && rv_services == rootView.findViewById(R.id.rv_services)) {
                    rv_services = null;
                }
                if (rv_bimeh_items != null && rv_bimeh_items == rootView.findViewById(R.id.rv_bimeh_items)) {
                    rv_bimeh_items = null;
                }
            }
        } catch (Exception e) {
            // Any failure during cleanup is logged rather than thrown out of onDestroy.
            Log.e("destroy", "onDestroy: " + e.getMessage());
        }
    }

    @Override
    public void onNetworkStateChange(boolean connected) {
        if (!connected) {
            // The dialog is built on the first disconnect and reused for later ones.
            if (connectivityDialog == null) {
                connectivityDialog = new GeneralDialog(getActivity());
                connectivityDialog.icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red);
                connectivityDialog.title = getResources().getString(R.string.no_internet);
                connectivityDialog.message = getResources().getString(R.string.no_internet_message);
                connectivityDialog.setup();
            }
            connectivityDialog.show();
        } else {
            // A reconnect only dismisses a dialog that has already been created.
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (networkChecker == null) {
            networkChecker = new NetworkChecker();
        }

        // The receiver is unregistered while the fragment is stopped, so this check dismisses a
        // dialog that missed a reconnect event in that time.
        if (networkChecker.isNetworkAvailable(App.getContext())) {
            if (connectivityDialog != null) {
                connectivityDialog.dismiss();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so network callbacks reach this
        // fragment only while it is started.
        NetworkChangeReceiver.register(App.getContext(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkChangeReceiver.unregister(App.getContext(), this);
    }

    private void initViews() {
        img_service_header = (AppCompatImageView) rootView.findViewById(R.id.img_service_header);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresher);
        rv_services = (RecyclerView) rootView.findViewById(R.id.rv_services);
        rv_bimeh_items = (RecyclerView) rootView.findViewById(R.id.rv_bimeh_items);
        loadingProgress = (AppCompatImageView) rootView.findViewById(R.id.loading_progress);
        // Both lists use a two-column vertical grid. setHasFixedSize tells RecyclerView that item
        // changes do not change its own size.
        rv_services.setLayoutManager(new GridLayoutManager(App.getContext(), 2, LinearLayoutManager.VERTICAL, false));
        rv_services.setHasFixedSize(true);
        rv_bimeh_items.setLayoutManager(new GridLayoutManager(App.getContext(), 2, LinearLayoutManager.VERTICAL, false));
        rv_bimeh_items.setHasFixedSize(true);
        // The loading image is the logo drawn as an indeterminate wave animation.
        WaveDrawable loadingDrawable = new WaveDrawable(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_logo_selected));
        loadingDrawable.setIndeterminate(true);
        loadingProgress.setImageDrawable(loadingDrawable);
        // Pull-to-refresh repeats the same request, and both response callbacks stop the refresh
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadData();
        });
    }

    private void loadData() {
        try {
            String method = AppConstants.shopPackagePath;
            Map<String, String> headers = AppUtils.getHeaders();
            // Retrofit runs the request asynchronously. Both callbacks hide the loading image and
            // stop refreshing, whatever the outcome.
            AppUtils.getApiService().getPackages(method, headers).enqueue(new Callback<PackageResponse>() {
                @Override
                public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {
                    swipeRefreshLayout.setRefreshing(false);
                    loadingProgress.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Only a non-null body whose success flag is true replaces the list, and a
                        // null package list leaves it empty. Every other response falls through to
                        // the error toast.
                        if (response.body() != null && response.body().getSuccess()) {
                            data.clear();
                            if (response.body().getData().getPackageItems() != null) {
                                data.addAll(response.body().getData().getPackageItems());
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<PackageResponse> call, Throwable t) {
                    try {
                        swipeRefreshLayout.setRefreshing(false);
                        loadingProgress.setVisibility(View.GONE);
                        Toast.makeText(App.getContext(), R.string.response_erro_message, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request, such as from getHeaders or getApiService,
            // are logged rather than thrown.
            Log.e("TAG", "loadData: " + e.getMessage());
        }
    }

    private void setHeader() {
        // The value of AppConstants.servicesHeaderKey is used directly as the Glide image source.
        Glide.with(App.getContext())
                .load(AppConstants.servicesHeaderKey)
                .into(img_service_header);
    }

    private void setList() {
        // The adapter wraps the data field, which loadData later refills before notifying it.
        adapter = new ServicesRVAdapter(data, App.getContext());
        rv_services.setAdapter(adapter);
    }
}
