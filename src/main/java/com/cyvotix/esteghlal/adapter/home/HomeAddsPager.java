/*
 * Pages advertisement images in a ViewPager from a list of ads, loading each image from the ads
 * base URL plus the ad's file name. Tapping an image logs an event, then either opens the dialer
 * with the ad's USSD code or opens its link in a viewer. A USSD code that fits the pattern takes
 * priority over the link.
 */
package com.cyvotix.esteghlal.adapter.home;

import com.bumptech.glide.Glide;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.HomeResponse;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.ads.AppUtils;
import app.config.AppConstants;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class HomeAddsPager extends PagerAdapter {

    public List<HomeResponse.Data.Ad> data;

    public HomeAddsPager(List<HomeResponse.Data.Ad> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view itself as the key object, so a page
        // matches an object only when they are the same view.
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_slider_view_item, container, false);
        AppCompatImageView add_image = (AppCompatImageView) view.findViewById(R.id.add_image);
        RequestBuilder<Drawable> request = Glide.with(container.getContext()).load(AppConstants.adsUrl + data.get(position).getFile());
        request.apply(new RequestOptions().fitCenter()).into(add_image);

        add_image.setOnClickListener(v -> {

            String url = data.get(position).getLink();
            String ussd = data.get(position).getUssd();
            String addName = data.get(position).getLink();
            String name = AppConstants.adsVisitKey;

            AppUtils.logEvent("AddUrl", addName, name);

            // The pattern needs a leading *, digits and a trailing #, with further * or digit
            // groups allowed between them, such as *123*4#; any other value falls through to the
            // link branch.
            if (ussd != null && ussd.matches("\\*[0-9]+[*[0-9]+]*#")) {
                // A raw # in a tel: URI would begin a fragment, so every # is removed and one
                // encoded %23 is appended: *123*4# becomes tel:*123*4%23.
                String encodedHash = Uri.encode("#");

                String mainString = ussd.replace("#", "");

                String encUss = new StringBuilder().append(mainString).append(encodedHash).toString();
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + encUss));
                // Set because the activity is started through App.getContext() rather than through
                // the page's activity.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(callIntent);

            }else if (!(url == null || url.equals(""))) {
                Intent openWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(position).getLink()));
                openWebsite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    App.getContext().startActivity(openWebsite);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
