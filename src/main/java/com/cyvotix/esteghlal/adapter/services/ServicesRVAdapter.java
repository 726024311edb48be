/*
 * Shows the top-level service packages as rows of title and image and routes each tap by the
 * package id. Ids 1, 2 and 6 open the charge, bill payment and internet package fragments through
 * MainActivity.loadFragment, and id 7 shows a short toast. Id 8 swaps ServicesFragment's static
 * service list for its sub-item list and, for a logged-in user, requests the sub-items of package
 * 8. Any other id does nothing.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.fragment.services.BuyInternetPackageFragment;
import com.cyvotix.esteghlal.fragment.services.ChargeFragment;
import com.cyvotix.esteghlal.fragment.services.PayBillsFragment;
import com.cyvotix.esteghlal.fragment.services.ServicesFragment;
import com.cyvotix.esteghlal.model.PackageResponse;
import com.bumptech.glide.Glide;

import java.util.List;

import app.core.base.network.callback.ServiceCallback;
import app.util.AppUtils;

public class ServicesRVAdapter extends RecyclerView.Adapter<ServicesRVAdapter.ViewHolder> {

    public List<PackageResponse.Data.Package> data;
    public Context context;

    public ServicesRVAdapter(List<PackageResponse.Data.Package> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ServicesRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_services_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServicesRVAdapter.ViewHolder holder, int position) {
        holder.itemTitle.setText(data.get(position).getTitle());
        Glide.with(context).load(data.get(position).getFullPathImage()).into(holder.itemImage);

        // The id is read from the package at the position captured when this holder was bound.
        holder.itemView.setOnClickListener(view -> {
            if (data.get(position).getId() == 1) {
                MainActivity.loadFragment(new ChargeFragment(), "ChargeFragment");
            } else if (data.get(position).getId() == 2) {
                MainActivity.loadFragment(new PayBillsFragment(), "PayBillsFragment");
            } else if (data.get(position).getId() == 6) {
                MainActivity.loadFragment(new BuyInternetPackageFragment(), "BuyInternetPackageFragment");
            } else if (data.get(position).getId() == 7) {
                Toast.makeText(context, "به زودی", Toast.LENGTH_SHORT).show();
            } else if (data.get(position).getId() == 8) {
                // These are static views of ServicesFragment, so this branch relies on that
                // fragment's views having been created.
                ServicesFragment.rv_services.setVisibility(View.GONE);
                ServicesFragment.rv_bimeh_items.setVisibility(View.VISIBLE);
                //get items of bimeh service
                if (AppUtils.isUserLoggedIn()) {
                    // The request runs asynchronously through enqueue, and this adapter is handed
                    // to ServiceCallback.
                    AppUtils.getSubItems(8).enqueue(new ServiceCallback(this));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView itemImage;
        public AppCompatTextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.item_image);
            itemTitle = itemView.findViewById(R.id.item_title);
        }
    }

}
