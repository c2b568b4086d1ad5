/*
 * Reads the device calendars through the calendar content provider. One method lists every
 * calendar as a MyCalendar built from its account name and id, and the other picks a single
 * calendar id, preferring the primary one. Both close their cursor in a finally block, and both
 * return a fallback (an empty array or id 1) instead of failing when the provider returns nothing.
 */
package com.obveria.share;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obveria.api.domain.model.MyCalendar;

public class CalendarUtils {

    /**
     * Returns one MyCalendar per provider row, in cursor order, or an empty array when the query
     * yields no cursor, no rows, or throws.
     */
    public static MyCalendar[] getCalendar(Context context) {
        try {
            // Raw column names are used here; only the first two are read below.
            String projection[] = {"_id", "account_name", "calendar_displayName"};
            Uri calendars = Uri.parse("content://com.android.calendar/calendars");
            // Starts empty so a null cursor or an empty result returns a zero-length array.
            MyCalendar[] result = {};

            ContentResolver contentResolver = context.getContentResolver();
            Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);
            if (managedCursor != null) {
                try {
                if (managedCursor.moveToFirst()) {
                    // Sized from the row count, so each row gets one slot and cont never runs past
                    // the end.
                    result = new MyCalendar[managedCursor.getCount()];
                    int cont = 0;
                    // Indexes are looked up by name, so the column order in the projection does
                    // not matter here.
                    int nameColumn = managedCursor.getColumnIndex(projection[1]);
                    int idColumn = managedCursor.getColumnIndex(projection[0]);
                    do {
                        // The account name, not the display name, becomes the calendar's name.
                        String name = managedCursor.getString(nameColumn);
                        String id = managedCursor.getString(idColumn);
                        MyCalendar cal = new MyCalendar(name, id);
                        result[cont] = cal;
                        cont++;

                    } while (managedCursor.moveToNext());
                }
                } finally {
                    // Runs even if a row read throws, before the outer catch turns the error into
                    // an empty array.
                    managedCursor.close();
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing permission, gives an empty array rather than an
            // exception.
            return new MyCalendar[]{};
        }
    }

    /**
     * Returns the id of the first calendar marked primary, else the id of the last row, else 1
     * when there is no cursor or no rows; ids are cast from long to int.
     */
    public static int getCalendarId(Context context) {
        // Default returned when the provider gives no cursor or no rows.
        int calendarId = 1;
        String[] projection = {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.IS_PRIMARY
        };

        ContentResolver contentResolver = context.getContentResolver();
        // Unlike getCalendar, a throwing query is not caught here and reaches the caller.
        Cursor managedCursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
                projection,
                null,
                null,
                null);

        if (managedCursor == null) {
            return calendarId;
        }
        try {
        if (managedCursor.moveToFirst()) {
            long id;
            do {
                String displayName = managedCursor.getString(2);
                id = managedCursor.getLong(0);
                // Column 4 is IS_PRIMARY, compared as the string "1".
                String isPrimary = managedCursor.getString(4);
                // For example, rows with ids 3, 5 and 7 where only 5 is primary return 5 at once;
                // with none primary the loop ends and 7 is returned.
                if ("1".equals(isPrimary)) {
                    return (int) id;
                }
            } while (managedCursor.moveToNext());

            return (int) id;
        }
        } finally {
            // The finally block also runs on the early return inside the loop, so the cursor is
            // closed on every path.
            managedCursor.close();
        }

        return calendarId;
    }

}
