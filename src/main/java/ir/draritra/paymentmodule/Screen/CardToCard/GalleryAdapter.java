/*
 * Adapts the issuer list of a BIN search to gallery views. BankResolver turns each issuer BIN into
 * a logo and title, and issuers with an empty title are dropped. Lists of more than five banks are
 * shown as an endless loop by reporting a huge count and wrapping positions in getView.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.draritra.paymentmodule.Helper.BankResolver;
import ir.draritra.paymentmodule.Helper.FontHelper;
import ir.draritra.paymentmodule.R;

import java.util.ArrayList;

public final class GalleryAdapter extends BaseAdapter {
    public ArrayList<GalleryItem> menulist;
    public Context context;

    public GalleryAdapter(Context ctx, ArrayList<CardIssuerInfo> bankList) {
        context = ctx;
        menulist = new ArrayList<>();
        for (CardIssuerInfo x : bankList) {
            GalleryItem resolve = BankResolver.resolve(x.issuerBin, context);
            // Empty titles are skipped, so the item count can be lower than the issuer count.
            if (!TextUtils.isEmpty(resolve.title)) menulist.add(resolve);
        }
    }

    @Override
    public int getCount() {
        // more than five banks scroll endlessly
        if (menulist.size() > 5) return Integer.MAX_VALUE;
        return menulist.size();
    }

    @Override
    public Object getItem(int i) {
        return menulist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // With the endless count, positions wrap by the list size; for example, 7 banks and
        // position 15 give 15 % 7 = 1. The negative check keeps the index at 0 or above.
        if (getCount() == Integer.MAX_VALUE) {
            position = position % menulist.size();
            if (position < 0) position += menulist.size();
        }
        Context context = viewGroup.getContext();

        LayoutInflater li = LayoutInflater.from(context);
        view = li.inflate(R.layout.item_gallery_cardtocard, viewGroup, false);

        ImageView imgWeather = (ImageView) view.findViewById(R.id.iv_item_gallery_cardtocard);
        imgWeather.setImageResource(menulist.get(position).imageRes);

        TextView tvDescription = (TextView) view.findViewById(R.id.tv_item_gallery_cardtocard);
        // The typeface comes from the adapter's stored context, while inflation uses the parent's
        // context.
        tvDescription.setTypeface(FontHelper.getTypeface(this.context));
        tvDescription.setText(menulist.get(position).title);

        return view;
    }
}
