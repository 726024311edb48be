/*
 * Binds slider rows for matches: player image, both team logos and names, league and a date line,
 * then chooses between a live countdown to kickoff and a final score. onBindViewHolder builds the
 * kickoff time from the match date and time, compares it with the current time, and for a future
 * match starts a CountDownTimer stored on the holder that calls setTimerText each second;
 * getDatesDifference supplies the countdown length. Because holders are recycled, each bind
 * cancels the holder's previous timer and clears the score, separator and timer texts before
 * filling them again.
 */
package com.cyvotix.esteghlal.adapter.home;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.MainSlider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


public class HomeSliderRVAdapter extends RecyclerView.Adapter<HomeSliderRVAdapter.DataObjectHolder> {
    public List<MainSlider> dataSet;
    public Context context;


    public HomeSliderRVAdapter(List<MainSlider> dataSet) {
        this.dataSet = dataSet;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView txt_host_name  , txt_guest_name , txt_league , txt_date_time_week , txt_separator
                , txt_host_score , txt_guest_score , txt_timer;
        public AppCompatImageView img_player , img_host , img_guest , img_league;
        /**
         * A bind cancels any running countdown here before possibly starting a new one, so at most
         * one timer writes into this row.
         */
        public CountDownTimer timer;
        public DataObjectHolder(View itemView) {
            super(itemView);
           img_player = itemView.findViewById(R.id.img_player);
           img_host = itemView.findViewById(R.id.img_host);
           img_guest = itemView.findViewById(R.id.img_guest);
           txt_host_name = itemView.findViewById(R.id.txt_host_name);
           txt_guest_name = itemView.findViewById(R.id.txt_guest_name);
           txt_league = itemView.findViewById(R.id.txt_league);
           txt_date_time_week = itemView.findViewById(R.id.txt_date_time_week);
           txt_separator = itemView.findViewById(R.id.txt_separator);
           txt_host_score = itemView.findViewById(R.id.txt_host_score);
           txt_guest_score = itemView.findViewById(R.id.txt_guest_score);
           txt_timer = itemView.findViewById(R.id.txt_timer);
           img_league = itemView.findViewById(R.id.img_league);
        }
    }

    /**
     * Returns the milliseconds from now until endDateString in yyyy-MM-dd HH:mm:ss form, negative
     * if that moment has passed. The current time is formatted and reparsed, which drops its
     * milliseconds, so a moment one day and one second ahead gives 86401000.
     */
    public long getDatesDifference(String endDateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateTimeString = sdf.format(Calendar.getInstance().getTime());
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(currentDateTimeString);
            d2 = sdf.parse(endDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d2.getTime() - d1.getTime();
        return diff;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_home, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        if (dataSet != null){
            Glide.with(App.context).load(dataSet.get(position).getFullImagePath()).into(holder.img_player);
            Glide.with(App.context).load(dataSet.get(position).getMatchInfo().getHostlogo()).into(holder.img_host);
            Glide.with(App.context).load(dataSet.get(position).getMatchInfo().getGuestlogo()).into(holder.img_guest);

            holder.txt_host_name.setText(dataSet.get(position).getMatchInfo().getHost());
            holder.txt_guest_name.setText(dataSet.get(position).getMatchInfo().getGuest());
            holder.txt_league.setText(dataSet.get(position).getMatchInfo().getLeague());

            String str_match_date = "";
            // Rows whose league equals this fixed literal show the week number along with the
            // date, formatted through the str_week_num string resource; other leagues show only
            // the date.
            if (dataSet.get(position).getMatchInfo().getLeague().equals("\u0644\u06cc\u06af \u0628\u0631\u062a\u0631")){
                // The format argument is the week, then " - ", then the Jalali date with every ",
                // " turned into a space.
                str_match_date = String.format(App.context.getResources().getString(R.string.str_week_num),dataSet.get(position).getMatchInfo().getWeek() + " - " + dataSet.get(position).getMatchInfo().getJalalimatchdate().replace(", " , " "));
                holder.txt_date_time_week.setText(str_match_date);
            }
            else {
                str_match_date = dataSet.get(position).getMatchInfo().getJalalimatchdate().replace(", " , " ");
                holder.txt_date_time_week.setText(str_match_date);
            }

            java.util.Date now = Calendar.getInstance().getTime();

            // Formatting the current time and parsing it back with the same pattern truncates it
            // to whole seconds, matching the precision of the kickoff string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateTimeString = sdf.format(now);

            // A match date "yyyy-MM-dd 00:00:00" loses its midnight part but keeps the space, so
            // appending a time such as "18:30:00" yields "yyyy-MM-dd 18:30:00", the pattern sdf
            // parses.
            String match_date = dataSet.get(position).getMatchInfo().getMatchDate().replace(" 00:00:00" , " ");
            String match_time = dataSet.get(position).getMatchInfo().getMatchTime();

            String match_datetime = match_date + match_time;

            // Cancelling first stops a timer started for an earlier match on this recycled holder
            // from overwriting the new row's timer text.
            if (holder.timer != null) {
                holder.timer.cancel();
                holder.timer = null;
            }
            holder.txt_host_score.setText("");
            holder.txt_guest_score.setText("");
            holder.txt_separator.setText("");
            holder.txt_timer.setText("");

            try {
                // A negative compareTo means kickoff is still ahead; otherwise the score branch
                // runs, and a started match whose state is not 1 keeps all four texts empty.
                if (sdf.parse(currentDateTimeString).compareTo(sdf.parse(match_datetime)) < 0){
                    if (match_time != null && match_time.length() > 2) {
                       // Drops the seconds and spaces out the colon: "18:30:00" shows as "18  :
                       // 30".
                       holder.txt_separator.setText(match_time.substring(0, match_time.length() - 3).replace(":", "  :  "));
                    }
                    long datesDifference = getDatesDifference(match_datetime);

                    // Counts down from the remaining milliseconds, ticking every 1000 ms; onTick
                    // receives the time left.
                    holder.timer = new CountDownTimer(datesDifference, 1000L) {
                        @Override
                        public void onTick(long diff) {
                            holder.txt_timer.setText(setTimerText(diff).toString());
                        }
                        @Override
                        public void onFinish() {
                            holder.txt_timer.setText("00 : 00 : 00 : 00");
                        }
                    }.start();
                }
                else if (dataSet.get(position).getMatchInfo().getState() == 1){
                    holder.txt_host_score.setText(dataSet.get(position).getMatchInfo().getHostGoal().toString());
                    holder.txt_separator.setText("  -  ");
                    holder.txt_guest_score.setText(dataSet.get(position).getMatchInfo().getGuestGoal().toString());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by successive division and
     * remainder, pads each value under 10 to two digits and shows negatives as 00. The text runs
     * from seconds to days: 90061000 gives 1 day, 1 hour, 1 minute and 1 second, printed "01 : 01
     * : 01 : 01"; 3723000 gives "03 : 02 : 01 : 00".
     */
    public String setTimerText(long millis) {

        String timerText;

        long days = millis / 86400000; // 24 * 60 * 60 * 1000
        millis = millis % 86400000;
        long hours = millis / 3600000;
        millis = millis % 3600000;
        long minutes = millis / 60000;
        millis = millis % 60000;
        long seconds = millis / 1000;
        String secondsText;
        String minutesText;
        String hoursText;
        String daysText;

        if (days >= 0 && days < 10) { // 0 - 9 <-> 00 - 09
            daysText = "0" + days;
        } else if (days < 0) {
            daysText = "00";
        } else {
            // Day counts of 10 or more are printed unpadded, for example 12.
            daysText = days + "";
        }

        if (hours >= 0 && hours < 10) { // 0 - 9 <-> 00 - 09
            hoursText = "0" + hours;
        } else if (hours < 0) {
            hoursText = "00";
        } else {
            hoursText = hours + "";
        }

        if (minutes >= 0 && minutes < 10) { // 0 - 9 <-> 00 - 09
            minutesText = "0" + minutes;
        } else if (minutes < 0) {
            minutesText = "00";
        } else {
            minutesText = minutes + "";
        }

        if (seconds >= 0 && seconds < 10) {
            secondsText = "0" + seconds;
        } else if (seconds < 0) {
            secondsText = "00";
        } else {
            secondsText = seconds + "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(secondsText);

        builder.append(" : ");
        builder.append(minutesText);

        builder.append(" : ");
        builder.append(hoursText);

        builder.append(" : ");
        builder.append(daysText);
        timerText = builder.toString();
        return timerText;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


}
