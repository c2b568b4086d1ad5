/*
 * Checks Utils' date helpers: padding and parsing server dates, weekdays, formatting and day
 * counts, a locale with non-ASCII digits, date spans and display forms.
 */
package com.obveria.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Takes a 1-based month and subtracts one for GregorianCalendar, so at(2024, 3, 5, ...) is 5
     * March 2024 in the default time zone.
     */
    private static Date at(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
    }

    @Test
    public void serverDatePadsTheDaysTheScreensBuildAndKeepsTheTime() {
        assertEquals("2024-03-05", Utils.getValidServerDate("2024-3-05"));
        // Month and day are zero-padded, and the time after T is kept as is.
        assertEquals("2024-03-05T18:30:00", Utils.getValidServerDate("2024-3-5T18:30:00"));
        assertEquals("2024-03-05", Utils.getValidServerDate("2024-03-05"));
    }

    @Test
    public void datetimeReadsServerMomentsAndDayPlusStartTime() {
        assertEquals(at(2024, 3, 5, 18, 30, 0), Utils.getDatetime("2024-03-05T18:30:00"));
        assertEquals(at(2024, 3, 5, 9, 5, 0), Utils.getDatetime("2024-3-05" + "T" + "09:05"));
        // A time with no day yields null.
        assertNull(Utils.getDatetime("18:30"));
    }

    @Test
    public void dayOfWeekOfBothDayShapes() {
        assertEquals(Calendar.TUESDAY, Utils.getDayOfWeek("2024-3-05"));
        assertEquals(Calendar.TUESDAY, Utils.getDayOfWeek("2024-03-05"));
    }

    @Test
    public void dateTimeTextReadsBackAndCountsDays() {
        String start = Utils.getDateTime(at(2024, 3, 5, 10, 0, 0));
        assertEquals("2024-03-05 10:00:00", start);
        assertEquals(at(2024, 3, 5, 10, 0, 0), Utils.getDateTime(start));
        // From 5 to 8 March at the same hour counts as 3 days.
        assertEquals(3, Utils.getDifferenceDays(start, Utils.getDateTime(at(2024, 3, 8, 10, 0, 0))));
    }

    @Test
    public void serverDatesKeepAsciiDigitsWhereTheDeviceUsesArabicDigits() {
        Locale device = Locale.getDefault();
        // The default locale is set to Arabic and restored in finally, so later tests run with the
        // device's locale.
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals("2024-03-05 10:00:00", Utils.getDateTime(at(2024, 3, 5, 10, 0, 0)));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void spanBetweenDaysIsDaysMonthsYears() {
        // 10 January 2024 to 15 March 2025 is 5 days, 2 months and 1 year, in that order in the
        // array.
        assertArrayEquals(new int[]{5, 2, 1}, Utils.getDateDifferenceInDDMMYYYY(at(2024, 1, 10, 0, 0, 0), at(2025, 3, 15, 0, 0, 0)));
    }

    @Test
    public void displayFormsOfAServerDay() {
        assertEquals("05-03-2024", Utils.reverseDate("2024-03-05"));
        assertEquals("05-03-2024", Utils.slashSeparatorToDashSeparator("2024/03/05"));
        // Single-digit day and month are padded, so 5/3/1990 becomes 05/03/1990.
        assertEquals("05/03/1990", Utils.printableDate("5/3/1990"));
    }
}
