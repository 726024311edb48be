package app.calendar;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** H2: the fixtures calendar lays out a Jalali month from its Gregorian weekday and the leap rule. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static long days(CalendarAdapter adapter, String monthYear) {
        return adapter.calendarItems.stream().filter(i -> !i.contains("GREY") && i.endsWith(monthYear)).count();
    }

    @Test
    public void esfandOfLeapYearHas30DaysAndStartsOnItsWeekday() {
        // 1 Esfand 1403 is Wednesday 19 February 2025: Saturday-first grid, so 4 leading cells.
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), 1403, 12, 5, new ArrayList<>());
        assertEquals(30, days(adapter, "-اسفند-1403"));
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

}
