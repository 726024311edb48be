/*
 * Builds a month grid of Jalali calendar cells and renders them, marking days that have matches.
 * The constructor fills calendarItems with strings of the form day-TAG-month-year: grey cells for
 * the tail of the previous month, green or red cells for the shown month, then grey cells from the
 * next month. getView splits each string back into its parts and colours the day. It then scans
 * matches for one whose Jalali date equals the cell, and such a cell gets the rival logo, the
 * kick-off time or score, and a click listener that opens GameInfoDialog.
 */
package app.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.HomeCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.dialog.GameInfoDialog;
import app.ads.AppUtils;
import com.bumptech.glide.Glide;
import app.common.util.helper.TextHelper;

public class CalendarAdapter extends BaseAdapter {

    public Context context = null;

    public JalaliCalendar jalaliCalendar;
    /**
     * Each entry is day-TAG-month-year with TAG GREY, GREEN or RED; getView splits on '-', so no
     * part may contain a dash.
     */
    public List<String> calendarItems = null;
    public ArrayList<HomeCalendar.Calendar> matches = null;
    public int daysInMonth, today;

    /**
     * Reassigned on every getView call, so they point at the views of the last row bound, not of
     * any fixed cell.
     */
    public AppCompatTextView dayText, hostScoreText, guestScoreText, middleText;
    public LinearLayoutCompat scoreBoard;
    public AppCompatImageView rivalImage;

    /**
     * Year and Month are Jalali with Month running 1 to 12; Month - 1 is the zero-based index
     * handed to monthLength and selectMonth.
     */
    public CalendarAdapter(Context context, int Year, int Month, int current_day, ArrayList<HomeCalendar.Calendar> list) {

        this.context = context;
        this.calendarItems = new ArrayList<String>();

        jalaliCalendar = new JalaliCalendar();
        jalaliCalendar.setDate(Year, Month, current_day);
        today = jalaliCalendar.currentDay;

        this.matches = list;

        jalaliCalendar.selectMonth(Month - 1);
        daysInMonth = jalaliCalendar.monthLength(Month - 1);

        // Finds the zero-based index and year of the neighbouring months, wrapping the year at
        // Month 12 and Month 1. previousDays is one more than the previous month's length so that
        // previousDays - firstDay + i ends on that length: with 31 days and firstDay 3 the grey
        // cells read 29, 30, 31.
        int previousMonth, previousDays, nextMonth, nextYear, previousYear;
        if (Month - 1 == 11) {
            previousMonth = Month - 2;
            previousDays = jalaliCalendar.monthLength(previousMonth) + 1;
            nextMonth = 0;
            nextYear = Year + 1;
            previousYear = Year;
        } else if (Month - 1 == 0) {
            previousMonth = 11;
            previousDays = jalaliCalendar.monthLength(12 - 1) + 1;
            nextMonth = 1;
            nextYear = Year;
            previousYear = Year - 1;
        } else {
            previousMonth = Month - 2;
            previousDays = jalaliCalendar.monthLength(previousMonth) + 1;
            nextMonth = Month;
            previousYear = Year;
            nextYear = Year;
        }

        JalaliCalendar MyCuDate = new JalaliCalendar();
        MyCuDate.setDate(Year, Month, 1);

        // The fields of MyCuDate after setDate are passed as a Gregorian year, 1-based month and
        // day to get the weekday of the 1st of the shown month.
        GregorianCalendar GGGG = new GregorianCalendar(MyCuDate.year, MyCuDate.month - 1, MyCuDate.day);
        int MyDay = GGGG.get(Calendar.DAY_OF_WEEK);
        MyDay = (MyDay - 1) + 1;
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so % 7 maps Saturday to 0, giving the count of
        // leading cells in a week that starts on Saturday; a 1st on Tuesday (3) gets three grey
        // cells.
        MyDay = MyDay % 7;
        int firstDay = MyDay;

        // leap state of the Jalali year, from the break years of the 33-year cycles
        int yearsPhrase[] = {
                -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456,
                3178};
        MyCuDate.year = Year + 621;
        int jp = yearsPhrase[0];
        int leapJ = -14;
        int i = 1;
        int jm, jump;
        // Adds 8 leaps per whole 33 years plus one per further 4 years for each segment ending at
        // or before Year, and stops at the first break greater than Year, leaving jp as the last
        // break at or before Year and jump as the length of the segment holding it.
        do {
            jm = yearsPhrase[i];
            jump = jm - jp;
            if (Year >= jm) {
                leapJ += (jump / 33) * 8 + (jump % 33) / 4;
                jp = jm;
            }
            i++;
        } while (i < 20 && Year >= jm);
        int years = Year - jp;
        // For Year 1403 the loop stops at break 1635 with jp 1210, jump 425 and leapJ 294, so
        // years is 193 and leaps is 294 + 40 + 7 = 341.
        int leaps = leapJ + (years / 33) * 8 + (years % 33 + 3) / 4;
        if ((jump % 33 == 4) && (jump - years == 4)) {
            leaps++;
        }
        int gYear = MyCuDate.year;
        MyCuDate.leapIndex = leaps + 20 - (gYear / 4 - (gYear / 100 + 1) * 3 / 4 - 150);
        // When Year is fewer than 6 years before the next break, years is rebased so the position
        // below counts from the end of the segment.
        if ((jump - years) < 6) {
            years = years - jump + ((jump + 4) / 33) * 33;
        }
        // For 1403, ((193 + 1) % 33 - 1) % 4 = 28 % 4 = 0, so 1403 counts as a leap year.
        MyCuDate.weekday = ((years + 1) % 33 - 1) % 4;
        // Java's % keeps the sign, so when (years + 1) % 33 is 0 the result is -1; it becomes 4,
        // which matches neither case below.
        if (MyCuDate.weekday == -1) {
            MyCuDate.weekday = 4;
        }
        // Position 0 marks a leap year, and position 1 a year right after one. The extra day lands
        // on Esfand (Month 12) of a leap year, or on the previous-month tail when the grid shows
        // Month 1 of a year right after a leap year.
        if ((MyCuDate.weekday == 0) || (MyCuDate.weekday == 1)) {
            if (Month == 12 && MyCuDate.weekday == 0) {
                daysInMonth++;
            } else if (Month == 1 && MyCuDate.weekday == 1) {
                previousDays++;
            }
        }
        // Leading cells count up to the previous month's last day and carry that month and year.
        for (i = 0; i < firstDay; i++) {
            String itemGregorian = String.valueOf(previousDays - firstDay + i);
            itemGregorian = itemGregorian + "-GREY" + "-" + jalaliCalendar.selectMonth(previousMonth) + "-" + previousYear;
            calendarItems.add(itemGregorian);
        }
        for (i = 1; i <= daysInMonth; i++) {
            if (i == today) {
                String itemGregorian = String.valueOf(i) + "-RED" + "-" + jalaliCalendar.selectMonth(Month - 1) + "-" + Year;
                calendarItems.add(itemGregorian);
            } else {
                String itemGregorian = String.valueOf(i) + "-GREEN" + "-" + jalaliCalendar.selectMonth(Month - 1) + "-" + Year;
                calendarItems.add(itemGregorian);
            }
        }
        // The bound is re-read after each add as the list grows: 33 cells end after 9 more at 42,
        // so the grid always ends on a whole week with at least 7 next-month cells.
        for (i = 0; i < (calendarItems.size() % 7) + 7; i++) {
            String ItemGregorian = String.valueOf(i + 1);
            ItemGregorian = ItemGregorian + "-GREY" + "-" + jalaliCalendar.selectMonth(nextMonth) + "-" + nextYear;
            this.calendarItems.add(ItemGregorian);
        }
    }

    /**
     * Returns milliseconds from now until the given "yyyy-MM-dd HH:mm:ss" time, positive if it is
     * still ahead. Now is formatted and reparsed, which drops its milliseconds. On a parse failure
     * the trace is printed and 0 is returned.
     */
    public long timeUntil(String one) {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String  dateOne = simpleDateFormat.format(Calendar.getInstance().getTime());
        Date oneD = null ;
        Date fourD = null ;
        try {
            oneD = simpleDateFormat.parse(dateOne);
            fourD = simpleDateFormat.parse(one);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

       return  fourD.getTime() - oneD.getTime();
    }

    public int getCount() {
        return calendarItems.size();
    }

    public Object getItem(int position) {
        return calendarItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old contents, which is why the reset block below clears them.
        if (row == null) {
            // inflate the item layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.row_calendar, parent, false);
        }

        dayText = (AppCompatTextView) row.findViewById(R.id.txt_day);
        AppCompatTextView scoreText = (AppCompatTextView) row.findViewById(R.id.txt_score);
        scoreBoard = (LinearLayoutCompat) row.findViewById(R.id.score_board);
        hostScoreText = (AppCompatTextView) row.findViewById(R.id.txt_host_score);
        middleText = (AppCompatTextView) row.findViewById(R.id.txt_middle);
        guestScoreText = (AppCompatTextView) row.findViewById(R.id.txt_guest_score);
        rivalImage = (AppCompatImageView) row.findViewById(R.id.img_rival);

        // Splits into day, tag, month and year; the view tag and currentDay rebuild the key from
        // the three parts other than the tag.
        String[] array = calendarItems.get(position).split("-");
        String day = array[0];
        String month = array[2];
        String year = array[3];
        dayText.setText(day);
        dayText.setTag(day + "-" + month + "-" + year);

        if (array[1].equals("GREY"))
            dayText.setTextColor(context.getResources().getColor(R.color.colorLightGray));
        if (array[1].equals("GREEN"))
            dayText.setTextColor(context.getResources().getColor(R.color.colorTxt));
        if (array[1].equals("RED"))
            dayText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        // Clears what an earlier binding of a recycled row may have left, so a day with no match
        // shows no logo, score or click action.
        scoreBoard.setVisibility(View.GONE);
        rivalImage.setImageDrawable(null);
        hostScoreText.setText("");
        guestScoreText.setText("");
        row.setOnClickListener(null);

        if (matches != null && matches.size() > 0) {
            // Every match is compared with every cell; when several share a date each overwrites
            // the cell in turn, so the last in the list decides the logo, board and click action.
            for (int i = 0; i < matches.size(); i++) {
                // Expects text after the comma of the form " day monthName yy". The leading space
                // makes index 0 empty. parseInt strips a zero pad, for example "05" becomes 5, so
                // the day matches the unpadded cell day. The first two digits of the cell year are
                // prefixed to the year to match the full year held in the cell.
                String[] matchDate = matches.get(i).getJalalimatchdate().split(",");
                matchDate = matchDate[1].split(" ");
                int da = Integer.parseInt(matchDate[1]);
                String matchDay = da + "-" + matchDate[2] + "-" + TextHelper.createBuilder(year.substring(0, 2)).append(matchDate[3]).toString();
                String currentDay = day + "-" + month + "-" + year;

                if (currentDay.equals(matchDay)) {
                    // Skips the grey cells of neighbouring months by comparing against the grey
                    // colour set above, so matches show only in the shown month.
                    if (dayText.getCurrentTextColor() != context.getResources().getColor(R.color.colorLightGray)) {

                        // When the host name equals the app name string the rival is the guest, so
                        // the guest logo is shown; otherwise the host logo.
                        if (matches.get(i).getHost().equals(App.getContext().getResources().getString(R.string.str_app_name_fa))) {
                            Glide.with(context).load(matches.get(i).getGuestlogo()).into(rivalImage);
                        } else {
                            Glide.with(context).load(matches.get(i).getHostlogo()).into(rivalImage);
                        }

                        // Drops the last three characters, so 18:30:00 shows as 18:30; strings of
                        // three characters or fewer are kept.
                        String gameTtime = matches.get(i).getMatchTime();
                        if (gameTtime != null && gameTtime.length() > 3)
                            gameTtime = gameTtime.substring(0, gameTtime.length() - 3);

                        String leagueName = matches.get(i).getLeague();
                        String gameDate = matches.get(i).getJalalimatchdate().replace(", ", " ") + " ساعت " + gameTtime;
                        String homeName = matches.get(i).getHost();
                        String homeLogo = matches.get(i).getHostlogo();
                        String guestName = matches.get(i).getGuest();
                        String guestLogo = matches.get(i).getGuestlogo();

                        // Replaces the midnight part of the match date with a space and appends
                        // the match time, giving the yyyy-MM-dd HH:mm:ss form timeUntil parses.
                        final String mTime = (matches.get(i).getMatchDate().replace(" 00:00:00", " ") + matches.get(i).getMatchTime());

                        long needTime = timeUntil(mTime);
                        String summary = "     ";
                        String homeGoal = "";
                        String guestGoal = "";


                        // A positive result means kick-off is ahead: the board shows the time and
                        // the summary stays the five-space value GameInfoDialog uses to pick its
                        // button label.
                        if (needTime > 0) {

                            scoreBoard.setVisibility(View.VISIBLE);

                            middleText.setText(gameTtime);

                            homeGoal = "";
                            guestGoal = "";
                            summary = "     ";

                        } else {

                            // State 2 hides the board and makes a click show a snackbar in place
                            // of the dialog; other states show host and guest goals.
                            if (matches.get(i).getState() != 2) {
                                scoreBoard.setVisibility(View.VISIBLE);

                                summary = matches.get(i).getHostGoal() + " - " + matches.get(i).getGuestGoal();
                                homeGoal = String.valueOf(matches.get(i).getHostGoal());
                                guestGoal = String.valueOf(matches.get(i).getGuestGoal());
                            } else
                                scoreBoard.setVisibility(View.GONE);

                            hostScoreText.setText(String.valueOf(matches.get(i).getHostGoal()));
                            guestScoreText.setText(String.valueOf(matches.get(i).getGuestGoal()));
                            middleText.setText(" - ");
                        }

                        final int matchIndex = i;
                        final String leagueNameTemp = leagueName;
                        final String gameDateTemp = gameDate;
                        final String homeNameTemp = homeName;
                        final String homeLogoTemp = homeLogo;
                        final String guestNameTemp = guestName;
                        final String guestLogoTemp = guestLogo;
                        // timeUntil runs again here, so nStart can differ from needTime if
                        // kick-off passes between the two calls.
                        final boolean nStart = (timeUntil(mTime) > 0);
                        final String sumTemp = summary;
                        final String hGoal = homeGoal;
                        final String gGoal = guestGoal;


                        // The listener reads matches at click time, so matchIndex must still be
                        // valid in the list then.
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (matches.get(matchIndex).getState() != 2)
                                    new GameInfoDialog(App.currentActivity, leagueNameTemp, gameDateTemp, nStart, sumTemp, hGoal, gGoal,
                                            homeNameTemp, homeLogoTemp, guestNameTemp, guestLogoTemp)
                                            .show();
                                else
                                    AppUtils.showSnackbar("بازی مورد نظر لغو شده است!");
                            }
                        });
                    }
                }
            }
        }
        return row;
    }
}
