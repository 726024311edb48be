/*
 * Shows media banner tiles in a RecyclerView and sends taps to a video player or a payment sheet.
 * Binding styles each tile by its type ("radio", "tv", "fans" or anything else). For radio and tv
 * it also writes the link and title into static MediaInfo fields, which updateDrawerMenu then
 * copies into the main activity's drawer. A radio or tv tap clears the stored playback position
 * before starting VideoPlayerActivity. A fans tap opens an amount sheet, which leads either to
 * LoginActivity or to PaymentTask; PaymentTask's POST response goes into PlayerState.playerTitle
 * before GateWayFragment loads. The context is set only in onCreateViewHolder, so binding and
 * clicks depend on a holder having been created first.
 */
package com.cyvotix.esteghlal.adapter.home;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.LoginActivity;
import com.cyvotix.esteghlal.activity.MainActivity;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.fragment.home.GateWayFragment;
import com.cyvotix.esteghlal.model.GetMediaBanners;
import com.cyvotix.esteghlal.model.MediaInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;

import app.config.AppConstants;
import app.ads.AppUtils;
import app.ads.PlayerState;
import app.ads.ThousandsSeparatorWatcher;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MediaRVAdapter extends RecyclerView.Adapter<MediaRVAdapter.DataObjectHolder> {

    /**
     * Tiles to show; onBindViewHolder returns without binding when this is null.
     */
    public ArrayList<GetMediaBanners.Content> dataSet;
    /**
     * Captured from the parent in onCreateViewHolder and reused for Glide, color lookups, string
     * lookups and starting activities.
     */
    public Context context;

    public MediaRVAdapter(ArrayList<GetMediaBanners.Content> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Besides the views, keeps the row's initial background, text colors, icon tint and icon size,
     * so a holder recycled from a styled type can be reset.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public LinearLayoutCompat lin_media;
        public AppCompatImageView img_media;
        public AppCompatTextView txt_media;
        private android.graphics.drawable.Drawable defaultBackground;
        private ColorStateList defaultTextColors;
        private ColorStateList defaultTint;
        private int defaultWidth;
        private int defaultHeight;

        public DataObjectHolder(View itemView) {
            super(itemView);
            lin_media = itemView.findViewById(R.id.lin_media);
            img_media = itemView.findViewById(R.id.img_media);
            txt_media = itemView.findViewById(R.id.txt_media);
            // Taken at inflation, before any binding changes these views, so they hold the
            // layout's own values.
            defaultBackground = lin_media.getBackground();
            defaultTextColors = txt_media.getTextColors();
            defaultTint = ImageViewCompat.getImageTintList(img_media);
            defaultWidth = img_media.getLayoutParams().width;
            defaultHeight = img_media.getLayoutParams().height;
        }
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataObjectHolder holder, int position) {

        if (dataSet == null) return;

        final GetMediaBanners.Content content = dataSet.get(position);

        Glide.with(context)
                .load(content.getIconFullPath())
                .into(holder.img_media);

        // A null title leaves whatever text the view already shows.
        if (content.getTitle() != null)
            holder.txt_media.setText(content.getTitle());

        // Radio and tv share one style. Layout params are in pixels, so the icon becomes 80x80 px
        // whatever the screen density.
        if (content.getType().equals("radio")) {
            holder.lin_media.setBackgroundColor(context.getResources().getColor(R.color.colorMainBgSecondary));
            holder.txt_media.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ImageViewCompat.setImageTintList(holder.img_media, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            holder.img_media.getLayoutParams().height = 80;
            holder.img_media.getLayoutParams().width = 80;
            // Static and overwritten on each bind, so the last radio item bound decides the values
            // updateDrawerMenu shows.
            MediaInfo.RADIO_URL = content.getLink();
            MediaInfo.RADIO_TITLE = content.getTitle();

        } else if (content.getType().equals("tv")) {
            holder.lin_media.setBackgroundColor(context.getResources().getColor(R.color.colorMainBgSecondary));
            holder.txt_media.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ImageViewCompat.setImageTintList(holder.img_media, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            holder.img_media.getLayoutParams().height = 80;
            holder.img_media.getLayoutParams().width = 80;
            MediaInfo.TV_URL = content.getLink();
            MediaInfo.TV_TITLE = content.getTitle();

        } else if (content.getType().equals("fans")) {
            holder.lin_media.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.txt_media.setTextColor(context.getResources().getColor(R.color.colorWhite));
            ImageViewCompat.setImageTintList(holder.img_media, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite)));
            // The fans tile gets an inverted color scheme and a larger 130x130 px icon.
            holder.img_media.getLayoutParams().height = 130;
            holder.img_media.getLayoutParams().width = 130;

        } else {
            // Restores the snapshot from the holder constructor, so a holder last used for radio,
            // tv or fans carries none of that styling.
            holder.lin_media.setBackground(holder.defaultBackground);
            holder.txt_media.setTextColor(holder.defaultTextColors);
            ImageViewCompat.setImageTintList(holder.img_media, holder.defaultTint);
            holder.img_media.getLayoutParams().height = holder.defaultHeight;
            holder.img_media.getLayoutParams().width = holder.defaultWidth;
        }

        holder.lin_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onContentClick(content, view);

            }
        });

        // Runs on every bind, so the drawer titles follow the most recent MediaInfo values.
        updateDrawerMenu();

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Radio and tv open the player only when their link is non-null; fans opens the amount sheet;
     * any other type ignores the tap.
     */
    public void onContentClick(GetMediaBanners.Content content, View view) {

        if (content.getType().equals("radio")) {
            if (content.getLink() != null) {
                AppUtils.logEvent("RadioHome", "Radio", AppConstants.radioVisitKey);
                // clear position
                SharedPreferences.Editor editor = App.getContext().getSharedPreferences("exo_position", Context.MODE_PRIVATE).edit();
                // commit() writes synchronously, so the emptied "value" is stored before the
                // player activity is started below.
                editor.putString("value", "");
                editor.commit();

                Intent intent = new Intent(App.getContext(), VideoPlayerActivity.class);
                intent.putExtra("VideoUrl", content.getLink());
                context.startActivity(intent);
            }
        } else if (content.getType().equals("tv")) {
            if (content.getLink() != null) {
                AppUtils.logEvent("TvHome", "Tv", AppConstants.tvVisitKey);

                // Same position reset as in the radio branch.
                SharedPreferences.Editor editor = App.getContext().getSharedPreferences("exo_position", Context.MODE_PRIVATE).edit();
                editor.putString("value", "");
                editor.commit();

                Intent intent = new Intent(App.getContext(), VideoPlayerActivity.class);
                intent.putExtra("VideoUrl", content.getLink());
                context.startActivity(intent);
            }
        } else if (content.getType().equals("fans")) {
            setupFanBottomSheet();
        }

    }

    /**
     * Inflates the sheet and shows it on App.currentActivity rather than on the adapter's context.
     * The listeners are attached right after show(), before any user input can arrive.
     */
    private void setupFanBottomSheet() {


        View view = App.currentActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_fan, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(App.currentActivity);
        dialog.setContentView(view);
        dialog.show();

        final AppCompatEditText edt_amount = view.findViewById(R.id.edt_amount);
        AppCompatButton btn_pay = view.findViewById(R.id.btn_pay);
        AppCompatButton btn_cancel = view.findViewById(R.id.btn_cancel);

        edt_amount.addTextChangedListener(new ThousandsSeparatorWatcher(edt_amount));

        // Empty input shows the amount hint; otherwise the parsed amount must be at least 1000.
        // For example, "1,500" parses to 1500, passes, calls loadGateWay("1500") and closes the
        // sheet, while "999" only sets the minimum-amount error.
        btn_pay.setOnClickListener(view1 -> {
            if (edt_amount.getText().toString().isEmpty()) {
                edt_amount.setError(context.getResources().getString(R.string.havadari_amount_hint));
            } else {
                long inputAmount = parseAmount(edt_amount);
                if (inputAmount < 1000) {
                    edt_amount.setError(this.context.getString(R.string.havadari_amount_min_hint));
                } else {
                    loadGateWay(String.valueOf(inputAmount));
                    dialog.dismiss();
                }
            }

        });

        btn_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Removes the thousands separators added by ThousandsSeparatorWatcher and parses what is left,
     * e.g. "25,000" becomes 25000. A null field or null text returns 0, which the caller treats as
     * below the minimum.
     */
    private long parseAmount(AppCompatEditText currencyEdit) {
        if (currencyEdit == null || currencyEdit.getText() == null) return 0;

        return Long.parseLong(currencyEdit.getText().toString().replaceAll(",", ""));
    }

    /**
     * The user id comes from the preferences named by AppConstants.userIdKey, under key "value".
     * The default "0" means no user is stored, and that case goes to LoginActivity instead of
     * payment.
     */
    private void loadGateWay(String amount) {

        String user_id = App.getContext().getSharedPreferences(AppConstants.userIdKey, Context.MODE_PRIVATE)
                .getString("value", "0");

        if (user_id.equals("0")) {
            Intent loginIntent = new Intent(this.context, LoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(loginIntent);
        } else
            new PaymentTask(user_id, amount).execute();
    }


    /**
     * Static, so the task keeps no reference to the adapter. It takes only the user id and amount
     * strings.
     */
    public static class PaymentTask extends AsyncTask<Void, Integer, String> {

        public String userId;
        public String amount;

        public PaymentTask(String userId, String amount) {
            this.userId = userId;
            this.amount = amount;
        }

        @Override
        public String doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            // Form body built by concatenation, with product_id and order_id fixed at 0. For
            // example, user "42" and amount "1500" give
            // user_id=42&amount=1500&product_id=0&order_id=0.
            String content = "user_id=" + this.userId + "&amount=" + this.amount + "&product_id=0&order_id=0";
            RequestBody body = RequestBody.create(content, mediaType);

            Request.Builder requestBuilder = new Request.Builder();
            // Base URL comes from the gateway.baseUrl system property, or the literal default when
            // that property is unset, followed by AppConstants.gatewayPath.
            requestBuilder.url(System.getProperty("gateway.baseUrl", "https://panel.media-app.example/") + AppConstants.gatewayPath);
            requestBuilder.post(body);

            requestBuilder.addHeader("content-type", "application/x-www-form-urlencoded");
            requestBuilder.addHeader("cache-control", "no-cache");

            Request request = requestBuilder.build();

            String responseString;

            try {
                Call call = client.newCall(request);


                // Reads the whole response body as UTF-8. An IOException makes the task return
                // null.
                responseString = new String(call.execute().body().bytes(), "UTF-8");

                Log.d("havadari", "response: " + responseString);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return responseString;
        }

        /**
         * Runs on the main thread with the response, or with null after an IOException. It stores
         * that value in PlayerState.playerTitle and then loads the shared GateWayFragment
         * instance.
         */
        @Override
        public void onPostExecute(String webAddress) {
            super.onPostExecute(webAddress);
            PlayerState.playerTitle = webAddress;
            MainActivity.loadFragment(GateWayFragment.getInstance(), GateWayFragment.getInstance().getTag());
        }
    }

    /**
     * Assumes App.currentActivity is a MainActivity and sets the radio and tv drawer item titles
     * from MediaInfo.
     */
    private void updateDrawerMenu() {
        MainActivity mainActivity = (MainActivity) App.currentActivity;

        mainActivity.arcNavigationView.getMenu().findItem(R.id.nav_radio).setTitle(MediaInfo.RADIO_TITLE);
        mainActivity.arcNavigationView.getMenu().findItem(R.id.nav_tv).setTitle(MediaInfo.TV_TITLE);
    }


}
