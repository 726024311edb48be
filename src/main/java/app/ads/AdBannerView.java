/*
 * Shows one ad from the home response as a slider page: getView loads the image from the ad host
 * plus the ad's file name, and a click runs onAdClick. The click logs an analytics event, then
 * takes the first matching action: a rewarded video when tapcel is set, the dialer when the ussd
 * field is a code, else a browser for the link.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.HomeResponse;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import ir.tapsell.plus.TapsellPlus;

import app.config.AppConstants;

public class AdBannerView extends BaseSliderView {
    public HomeResponse.Data.Ad ad;

    public AdBannerView(@NonNull Context context, HomeResponse.Data.Ad ad) {
        super(context);
        this.ad = ad;
    }

    // The slide: the ad's image, as HomeAddsPager shows it; a click goes to onAdClick.
    @Override
    public View getView() {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(AppConstants.adsUrl + ad.getFile()).into(image);
        image.setOnClickListener(this::onAdClick);
        return image;
    }

    public void onAdClick(View view) {

        String url = ad.getLink();
        String operatorCode = ad.getUssd();

        AppUtils.logEvent("AddUrl", url, AppConstants.adsVisitKey);

        // The callback for this request, RewardedAdLoader, shows the video once it has loaded.
        if (ad.getTapcel() != null) {

            TapsellPlus.requestRewardedVideo(App.currentActivity, "YOUR_TAPSELL_ZONE_ID", new RewardedAdLoader(this));

        } else if (operatorCode != null && operatorCode.matches("\\*[0-9]+[*[0-9]+]*#")) {

            // USSD code: the trailing '#' has to be encoded for the dialer
            operatorCode = operatorCode.replace("#", "");
            // For example *140*1# becomes *140*1%23, because a raw '#' would be read as the start
            // of a URI fragment.
            operatorCode = operatorCode + Uri.encode("#");
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + operatorCode));
            // Lets startActivity work from a context that is not an Activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(callIntent);

        } else if (url != null && !url.equals("")) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // If no app can open the link, the click does nothing.
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
