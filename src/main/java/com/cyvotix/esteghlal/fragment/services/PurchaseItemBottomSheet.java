/*
 * Shows one Shop item in a bottom sheet: its image loaded with Glide, title, description, the
 * original price struck through, and the price after a percentage discount. onCreateView inflates
 * the layout, binds the views and then fills them. The pay text opens a fixed web address through
 * a view intent limited to one browser package.
 */
package com.cyvotix.esteghlal.fragment.services;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.Shop;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PurchaseItemBottomSheet extends BottomSheetDialogFragment {
    public AppCompatImageView itemImage;
    public AppCompatTextView itemTitle , itemDescription , itemPrice , itemDiscount , pay;
    public Shop shop;

    /**
     * The no-argument constructor supplies an empty Shop, so the sheet can be created without one,
     * as the framework does when it recreates a fragment.
     */
    public PurchaseItemBottomSheet() {
        this.shop = new Shop();
    }

    public PurchaseItemBottomSheet(Shop shop) {
        this.shop = shop;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_purchase , container , false);
        initView(view);
        // loadData needs the views bound by initView, so it must run after it.
        loadData();

        return view;
    }
    private void initView(View view) {
        itemImage = view.findViewById(R.id.item_image);
        itemTitle = view.findViewById(R.id.item_title);
        itemDescription = view.findViewById(R.id.item_description);
        itemPrice = view.findViewById(R.id.price);
        itemDiscount = view.findViewById(R.id.discounted);
        pay = view.findViewById(R.id.pay);
        pay.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://google.com"));
            intent.setPackage("com.android.chrome");
            startActivity(intent);
        });
    }
    private void loadData() {
        Glide.with(App.getContext()).load(shop.getBack_img()).into(itemImage);
        itemTitle.setText(shop.getTitle());
        itemDescription.setText(shop.getDescription());
        // Casting to double makes the text always show a decimal part, e.g. 200 becomes 200.0.
        itemPrice.setText(String.valueOf((double) shop.getPrice()));
        itemPrice.setPaintFlags(itemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        double discount  = shop.getDiscount();
        // The discount is a percentage: price 200 with discount 25 gives 0.25 * 200 = 50 off, so
        // 150.0 is shown.
        discount = discount/100;
        double discounted = discount * shop.getPrice();
        double total = shop.getPrice() - discounted;
        itemDiscount.setText(total+"");
    }
}
