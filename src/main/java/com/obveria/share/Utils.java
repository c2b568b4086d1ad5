package com.obveria.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for HTML text and dates.
 *
 * Dates travel as text in two shapes: a day, "yyyy-MM-dd" from the server or "yyyy-M-dd" as the
 * screens build it, and a moment, a day plus "T" (server) or " " (getDateTime) and "HH:mm:ss" or
 * "HH:mm". Every method that reads a date accepts all of these; one that cannot read its input
 * returns null.
 */
public class Utils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MOMENT = "yyyy-MM-dd HH:mm:ss";
    private static final String MOMENT_T = "yyyy-MM-dd'T'HH:mm:ss";

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String capFirstLetter(String text) {
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    // --- Reading ---

    /**
     * A day or a moment in any of the shapes above, or null.
     */
    private static Date parse(String text) {
        if (text == null) return null;
        String value = text.trim().replace('T', ' ');
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // Only a shape that reads the whole text counts, so "18:30" is not cut to a day.
            if (date != null && position.getIndex() == value.length()) return date;
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        Locale locale = DAY.equals(pattern) || MOMENT.equals(pattern) || MOMENT_T.equals(pattern)
                ? Locale.US : Locale.getDefault();
        return date == null ? null : new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * A moment, e.g. "2024-03-05T18:30:00" or "2024-3-05T18:30".
     */
    public static Date getDatetime(String dateTime) {
        return parse(dateTime);
    }

    /**
     * A day, e.g. "2024-03-05"; a moment is read as the day and time it holds.
     */
    public static Date getDate(String date) {
        return parse(date);
    }

    /**
     * A moment as getDateTime(Date) writes it, or with "T".
     */
    public static Date getDateTime(String dateTime) {
        return parse(dateTime);
    }

    /**
     * The day in the form the server sends, zero-padded: "2024-3-5" gives "2024-03-05". Whatever
     * follows the day ("T18:30:00") is kept as it is; text that is not a day comes back unchanged.
     */
    public static String getValidServerDate(String date) {
        if (date == null) return null;
        int t = date.indexOf('T');
        String day = t < 0 ? date : date.substring(0, t);
        Date parsed = parse(day);
        if (parsed == null) return date;
        return format(parsed, DAY) + (t < 0 ? "" : date.substring(t));
    }

    /**
     * Calendar.DAY_OF_WEEK (Calendar.SUNDAY = 1) of a day, or -1 if it cannot be read.
     */
    public static int getDayOfWeek(String date) {
        Date parsed = parse(date);
        if (parsed == null) return -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Seconds since the epoch of a moment, or 0 if it cannot be read.
     */
    public static long convertDateToLong(String dateTime) {
        Date parsed = parse(dateTime);
        return parsed == null ? 0 : TimeUnit.MILLISECONDS.toSeconds(parsed.getTime());
    }

    // --- Writing for the server and the stores ---

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return format(new Date(), DAY);
    }

    /**
     * Now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDateAndTime() {
        return format(new Date(), MOMENT);
    }

    /**
     * The same day one month ago, "yyyy-MM-dd": the start of the bookings window.
     */
    public static String getLasDayMonthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return format(calendar.getTime(), DAY);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getDate(Date date) {
        return format(date, DAY);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"; getDateTime(String) reads it back.
     */
    public static String getDateTime(Date date) {
        return format(date, MOMENT);
    }

    /**
     * "yyyy-MM-dd'T'HH:mm:ss", as the server writes slot times.
     */
    public static String getDateTimeT(Date date) {
        return format(date, MOMENT_T);
    }

    // --- Writing for people ---

    /**
     * "yyyy-MM-dd" as "dd-MM-yyyy".
     */
    public static String reverseDate(String date) {
        Date parsed = parse(date);
        return parsed == null ? date : format(parsed, "dd-MM-yyyy");
    }

    /**
     * "yyyy/MM/dd" as "dd-MM-yyyy"; text in another shape only has its slashes made dashes.
     */
    public static String slashSeparatorToDashSeparator(String date) {
        if (date == null) return null;
        Date parsed = parse(date.replace('/', '-'));
        return parsed == null ? date.replace('/', '-') : format(parsed, "dd-MM-yyyy");
    }

    /**
     * A birth or goal date "d/M/yyyy" as "dd/MM/yyyy"; anything else comes back unchanged.
     */
    public static String printableDate(String date) {
        if (date == null) return "";
        String[] parts = date.split("/");
        if (parts.length != 3) return date;
        Date parsed = parse(parts[2] + "-" + parts[1] + "-" + parts[0]);
        return parsed == null ? date : format(parsed, "dd/MM/yyyy");
    }

    /**
     * "dd/MM/yyyy", e.g. above a booking's start time.
     */
    public static String getDateVisual(String date) {
        return format(parse(date), "dd/MM/yyyy");
    }

    /**
     * The weekday and day, e.g. "tuesday 05".
     */
    public static String getDateFormat(String date) {
        return format(parse(date), "EEEE dd");
    }

    /**
     * The weekday, day and month, e.g. "tuesday, 5 march".
     */
    public static String getDateFormat2(String date) {
        return format(parse(date), "EEEE, d MMMM");
    }

    /**
     * The weekday, day, month and year, e.g. "tuesday, 5 march 2024".
     */
    public static String getDateFormat3(String date) {
        return format(parse(date), "EEEE, d MMMM yyyy");
    }

    /**
     * The weekday with a capital, e.g. "Tuesday".
     */
    public static String getDateOfWeek(String date) {
        return capFirstLetter(format(parse(date), "EEEE"));
    }

    /**
     * The short weekday, day and month of a booking on the home screen, e.g. "Tue 5 Mar, 18:30".
     */
    public static String getDateHomeString(String dateTime) {
        return capFirstLetter(format(parse(dateTime), "EEE d MMM, HH:mm"));
    }

    /**
     * The day of a moment, "dd/MM/yyyy".
     */
    public static String getDateTimeString(String dateTime) {
        return format(parse(dateTime), "dd/MM/yyyy");
    }

    /**
     * The time of a moment, "HH:mm".
     */
    public static String getDateTimeHourString(String dateTime) {
        return format(parse(dateTime), "HH:mm");
    }

    /**
     * A chat message's day and time, "dd/MM/yyyy HH:mm".
     */
    public static String onlyDateHourString(String dateTime) {
        return format(parse(dateTime), "dd/MM/yyyy HH:mm");
    }

    /**
     * The divider above a day's chat messages: "Today" for today, else e.g. "Tuesday, 5 march".
     */
    public static String dateOfWeekString(Context context, String dateTime) {
        Date parsed = parse(dateTime);
        if (parsed == null) return "";
        if (DateUtils.isToday(parsed.getTime())) return context.getString(R.string.today);
        return capFirstLetter(format(parsed, "EEEE, d MMMM"));
    }

    /**
     * How long ago, e.g. "5 minutes ago" or "yesterday", in the device's language.
     */
    public static String timeAgo(Context context, Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    // --- Differences ---

    /**
     * Whole minutes from start to end.
     */
    public static long getMinutesDifferenceBetweenTwoDate(Date start, Date end) {
        return TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
    }

    /**
     * Whole days from the first moment to the second (as getDateTime(Date) writes them); 0 if
     * either cannot be read.
     */
    public static long getDifferenceDays(String from, String to) {
        Date start = parse(from);
        Date end = parse(to);
        if (start == null || end == null) return 0;
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }

    /**
     * The span from start to end as {days, months, years}, e.g. 2024-01-10 to 2025-03-15 gives
     * {5, 2, 1}.
     */
    public static int[] getDateDifferenceInDDMMYYYY(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) to.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{days, months, years};
    }

    // --- Other ---

    /**
     * value rounded half up to the given decimal places.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * "3,1" (as the days selector writes it) as ["3", "1"]; null or empty gives an empty list.
     */
    public static List<String> daysStringToDaysStringArray(String days) {
        List<String> result = new ArrayList<>();
        if (days == null) return result;
        for (String day : days.split(",")) {
            if (!day.trim().isEmpty()) result.add(day.trim());
        }
        return result;
    }

    /**
     * The numbers of the list; entries that are not numbers are left out.
     */
    public static List<Integer> stringListToIntegerList(List<String> values) {
        List<Integer> result = new ArrayList<>();
        if (values == null) return result;
        for (String value : values) {
            try {
                result.add(Integer.parseInt(value.trim()));
            } catch (NumberFormatException ignored) {
                // Not a number.
            }
        }
        return result;
    }

    /**
     * Splits text at the separator into one line per part, each with a leading bullet if asked.
     */
    public static String formatLinesFromString(String text, String separator, boolean bullets) {
        if (text == null) return "";
        StringBuilder lines = new StringBuilder();
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            if (part.trim().isEmpty()) continue;
            if (lines.length() > 0) lines.append('\n');
            lines.append(bullets ? "• " : "").append(part.trim());
        }
        return lines.toString();
    }

    /**
     * The view drawn into a bitmap; a width or height of 0 takes the view's own size.
     */
    public static Bitmap drawToBitmap(View view, int width, int height) {
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
