/*
 * Binds a list of HomeSlider entries into match slider cards that show both team logos and names,
 * a middle text, a league line and a date text. The kick-off moment is built from the match date
 * and start time and compared with the device clock. Before kick-off the middle shows the start
 * time and the score fields are blank; after it, both scores appear with a dash between them. The
 * context used for string resources is stored in onCreateViewHolder, so binding relies on that
 * call having run first.
 */
package com.cyvotix.esteghlal.adapter.match;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.HomeSlider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.common.util.helper.TextHelper;

public class MatchSliderRVAdapter extends RecyclerView.Adapter<MatchSliderRVAdapter.DataObjectHolder> {

    public Context context;
    public ArrayList<HomeSlider> dataSet;

    public class DataObjectHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView img_host, img_guest;
        public AppCompatTextView txt_host_name, txt_guest_name, txt_host_score, txt_guest_score, txt_middle, txt_league_week, txt_date_time;

        public DataObjectHolder(View itemView) {
            super(itemView);

            img_host = itemView.findViewById(R.id.img_host);
            img_guest = itemView.findViewById(R.id.img_guest);

            txt_host_name = itemView.findViewById(R.id.txt_host_name);
            txt_guest_name = itemView.findViewById(R.id.txt_guest_name);

            txt_host_score = itemView.findViewById(R.id.txt_host_score);
            txt_guest_score = itemView.findViewById(R.id.txt_guest_score);
            txt_middle = itemView.findViewById(R.id.txt_middle);

            txt_league_week = itemView.findViewById(R.id.txt_league_week);
            txt_date_time = itemView.findViewById(R.id.txt_date_time);
        }
    }

    public MatchSliderRVAdapter(ArrayList<HomeSlider> myDataSet) {
        dataSet = myDataSet;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stored for onBindViewHolder, which reads the league-week format string through it.
        context = parent.getContext();
        View view = TextHelper.inflate(parent, R.layout.slider_item_match, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        if (dataSet != null) {

            HomeSlider objects = dataSet.get(position);

            Glide.with(App.context).load(objects.getHost_img()).into(holder.img_host);
            Glide.with(App.context).load(objects.getGuest_img()).into(holder.img_guest);

            holder.txt_host_name.setText(objects.getHost_name());
            holder.txt_guest_name.setText(objects.getGuest_name());

            // Only the first two pieces are shown, so the start time needs at least one colon; for
            // example "18:30:00" displays as "18:30".
            String[] startTime = objects.getStart_time().split(":");
            // A match date ending in " 00:00:00" has that part replaced by a single space, and the
            // start time is then appended, giving a "yyyy-MM-dd HH:mm:ss" string when the start
            // time carries seconds.
            String s = objects.getMatch_date().replace(" 00:00:00", " ") + objects.getStart_time();
            long data = getDatesDifference(s);

            if (data > 0) { // match has not started yet: show the kick-off time

                Log.d("match_slider", "data1: " + getDatesDifference(objects.getMatch_date()));
                holder.txt_middle.setText(startTime[0] + ":" + startTime[1]);
                // Both branches set the two scores and the middle text, so a recycled card never
                // keeps values from an earlier match.
                holder.txt_host_score.setText("");
                holder.txt_guest_score.setText("");

            } else { // match has started: show the score
                holder.txt_host_score.setText(objects.getHostScore());
                holder.txt_guest_score.setText(objects.getGuestScore());
                holder.txt_middle.setText(" - ");
            }

            // The week is added only when it is a non-empty string and the league is not the one
            // named by this literal; a null week number also takes the formatted branch, since
            // "".equals(null) is false.
            if (!"".equals(objects.getWeek_number()) && !objects.getLeague_name().equals("\u0644\u06cc\u06af \u0642\u0647\u0631\u0645\u0627\u0646\u0627\u0646 \u0622\u0633\u06cc\u0627")) {
                String weekLeagueName = String.format(context.getResources().getString(R.string.str_league_week), objects.getLeague_name(), objects.getWeek_number());
                holder.txt_league_week.setText(weekLeagueName);
            } else
                holder.txt_league_week.setText(objects.getLeague_name());

            holder.txt_date_time.setText(objects.getDate_time());
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    private long getDatesDifference(String pastDate) {

        long difference;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Formatting the current time and parsing it back drops its milliseconds, so both moments
        // are compared at whole-second precision.
        String currentDate = format.format(Calendar.getInstance().getTime());

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = format.parse(currentDate);
            endDate = format.parse(pastDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returning 0 means "not in the future", so the caller shows scores when a time cannot
            // be parsed.
            return 0;
        }

        difference = endDate.getTime() - startDate.getTime();

        return difference;
    }
}
