/*
 * Checks the calendarItems grid that CalendarAdapter builds for a whole Jalali month. Each cell
 * string has the form "day-COLOUR-month-year". The tests check how many days Esfand has in leap
 * and common years and where day 1 falls after the leading grey cells. They also check that a
 * played match shows its score in its day's cell, read through getView.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.model.HomeCalendar;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** H2: the fixtures calendar lays out a Jalali month from its Gregorian weekday and the leap rule. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    /**
     * Counts the cells that end in the month and year and are not marked GREY, that is, the
     * month's own days.
     */
    private static long days(CalendarAdapter adapter, String monthYear) {
        return adapter.calendarItems.stream().filter(i -> !i.contains("GREY") && i.endsWith(monthYear)).count();
    }

    @Test
    public void esfandOfLeapYearHas30DaysAndStartsOnItsWeekday() {
        // 1 Esfand 1403 is Wednesday 19 February 2025: Saturday-first grid, so 4 leading cells.
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 1403, 12, 5, new ArrayList<>());
        // Esfand has 30 days only in a leap year such as 1403.
        assertEquals(30, days(adapter, "-اسفند-1403"));
        // Index 4 is the fifth cell, right after the four leading cells, so day 1 lands there and
        // day 5 at index 8.
        assertEquals("1-GREEN-اسفند-1403", adapter.calendarItems.get(4));
        assertEquals("5-RED-اسفند-1403", adapter.calendarItems.get(8));
    }

    @Test
    public void esfandOfCommonYearHas29Days() {
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 1402, 12, 1, new ArrayList<>());
        assertEquals(29, days(adapter, "-اسفند-1402"));
        // 1 Esfand 1402 is Tuesday 20 February 2024: 3 leading cells.
        assertEquals("1-RED-اسفند-1402", adapter.calendarItems.get(3));
    }

    @Test
    public void esfandOfTheCommonYearBeforeALeapYearHas29Days() {
        // 1407 comes five years after the leap year 1403 and right before the leap year 1408.
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 1407, 12, 1, new ArrayList<>());
        // A common year followed by a leap year must still give Esfand 29 days, not 30.
        assertEquals(29, days(adapter, "-اسفند-1407"));
    }

    @Test
    public void aPlayedMatchOfA14xxYearShowsItsScoreOnItsDay() {
        // A finished match with goals, on 25 March 2025, which is 5 Farvardin 1404. Its Jalali
        // date carries the two-digit year 04, and that year must still match the 1404 grid.
        HomeCalendar.Calendar match = new Gson().fromJson("{\"host\": \"استقلال\", \"guest\": \"پرسپولیس\","
                + " \"match_date\": \"2025-03-25 00:00:00\", \"match_time\": \"18:00:00\", \"state\": 1,"
                + " \"host_goal\": 2, \"guest_goal\": 1, \"jalalimatchdate\": \"سه‌شنبه, 05 فروردین 04\"}", HomeCalendar.Calendar.class);
        ArrayList<HomeCalendar.Calendar> matches = new ArrayList<>();
        matches.add(match);
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 1404, 1, 1, matches);
        // Binds day 5's cell; the bare FrameLayout is only there to give inflation a parent.
        View cell = adapter.getView(adapter.calendarItems.indexOf("5-GREEN-فروردین-1404"), null,
                new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.score_board).getVisibility());
        // hostScoreText is read from the adapter itself, so it holds the last cell bound, here
        // this one.
        assertEquals("2", adapter.hostScoreText.getText().toString());
    }

}
