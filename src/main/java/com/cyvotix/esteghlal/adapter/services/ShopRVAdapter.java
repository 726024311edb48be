/*
 * Lists shop items, each row showing a title, a background image and an offer image from a Shop
 * entry, along with a purchase button. A purchase tap goes to onPurchaseClick, which checks for a
 * stored user id. With no id, it records a new ShopFragment in PlayerState.currentFragment and
 * starts LoginActivity; otherwise it opens a PurchaseItemBottomSheet for that item on the
 * FragmentManager given at construction. onCreateViewHolder replaces the context field with the
 * parent's context, and that context is later used to start the login screen.
 */
package com.cyvotix.esteghlal.adapter.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.services.PurchaseItemBottomSheet;
import com.cyvotix.esteghlal.fragment.services.ShopFragment;
import com.cyvotix.esteghlal.model.Shop;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.config.AppConstants;
import app.ads.PlayerState;

public class ShopRVAdapter extends RecyclerView.Adapter<ShopRVAdapter.DataObjectHolder> {
    public ArrayList<Shop> dataSet;
    public Context context;
    public FragmentManager fragmentManager;

    public ShopRVAdapter(ArrayList<Shop> dataSet, Context context, FragmentManager fragmentManager) {
        this.dataSet = dataSet;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_title;
        public AppCompatImageView img_back;
        public AppCompatImageView img_off;
        public AppCompatButton purchase;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txt_title = (AppCompatTextView) itemView.findViewById(R.id.txt_title);
            img_back = (AppCompatImageView) itemView.findViewById(R.id.img_back);
            img_off = (AppCompatImageView) itemView.findViewById(R.id.img_off);
            purchase = (AppCompatButton) itemView.findViewById(R.id.purchase);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        if (dataSet != null) {
            Shop currentObj = dataSet.get(position);
            holder.txt_title.setText(currentObj.getTitle());
            Glide.with(App.getContext()).load(currentObj.getBack_img()).into(holder.img_back);
            Glide.with(App.getContext()).load(currentObj.getOff_img()).into(holder.img_off);
            // The lambda captures this bind's position, and onPurchaseClick later indexes dataSet
            // with it.
            holder.purchase.setOnClickListener(v -> onPurchaseClick(position, v));
        }
    }

    @Override
    public ShopRVAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop, parent, false);
        return new DataObjectHolder(view);
    }

    public void onPurchaseClick(int position, View v) {
        // Mode 0 is Context.MODE_PRIVATE; the preference file named by AppConstants.userIdKey
        // holds the id under the key "value".
        SharedPreferences userIdSP = App.getContext().getSharedPreferences(AppConstants.userIdKey, 0);
        // A missing entry reads as the default "0", so both a missing id and a stored "0" count as
        // not logged in.
        if (userIdSP.getString("value", "0").equals("0")) {
            // The shop fragment is recorded in shared static state before the login screen starts.
            PlayerState.currentFragment = new ShopFragment();
            Intent intent = new Intent(context, LoginActivity.class);
            //for open as a brand new activity
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The bottom sheet receives the Shop at the tapped position and is shown with the tag
            // PurchaseItemBottomSheet.
            PurchaseItemBottomSheet purchaseItemBottomSheet = new PurchaseItemBottomSheet(dataSet.get(position));
            purchaseItemBottomSheet.show(fragmentManager, "PurchaseItemBottomSheet");
        }
    }

}
