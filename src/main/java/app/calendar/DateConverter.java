package app.calendar;

import java.util.Calendar;

/** Today's date in the Jalali calendar: year, month (1-based) and day. */
public class DateConverter extends JalaliCalendar {

    public DateConverter() {
        Calendar now = Calendar.getInstance();
        int[] j = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        year = j[0];
        month = j[1];
        day = j[2];
    }

    public String getMonthName(int index) {
        return selectMonth(index);
    }
}
