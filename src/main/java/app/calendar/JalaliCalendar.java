package app.calendar;

/**
 * Jalali (Persian) calendar arithmetic on the 33-year break table: setDate takes a Jalali date and
 * fills year, month (1-based) and day with the same day in the Gregorian calendar.
 */
public class JalaliCalendar {
    public static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210, 1635, 2060, 2097,
            2192, 2262, 2324, 2394, 2456, 3178};

    public int year, month, day;
    public int currentDay;
    public int leapIndex, weekday;

    public void setDate(int jy, int jm, int jd) {
        currentDay = jd;
        int[] g = dayToGregorian(jalaliToDay(jy, jm, jd));
        year = g[0];
        month = g[1];
        day = g[2];
    }

    public String selectMonth(int index) {
        return MONTH_NAMES[index];
    }

    /** Days of the month at a 0-based index in a common year: 31 for the first six, 30 for the next five, 29 for Esfand. */
    public int monthLength(int index) {
        return index < 6 ? 31 : index < 11 ? 30 : 29;
    }

    /** {years since the last leap year (0-4), Gregorian year of Farvardin 1, its day in March}. */
    static int[] jalCal(int jy) {
        int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        return new int[]{leap == -1 ? 4 : leap, gy, 20 + leapJ - leapG};
    }

    static int jalaliToDay(int jy, int jm, int jd) {
        int[] r = jalCal(jy);
        return gregorianToDay(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    /** Julian day number of a Gregorian date (month 1-based). */
    static int gregorianToDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    static int[] dayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gm = i / 153 % 12 + 1;
        return new int[]{j / 1461 - 100100 + (8 - gm) / 6, gm, i % 153 / 5 + 1};
    }

    /** {year, month (1-based), day} in the Jalali calendar of a Gregorian date. */
    static int[] toJalali(int gy, int gm, int gd) {
        int jdn = gregorianToDay(gy, gm, gd);
        int jy = gy - 621;
        int[] r = jalCal(jy);
        int k = jdn - gregorianToDay(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) return new int[]{jy, 1 + k / 31, k % 31 + 1};
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }
}
