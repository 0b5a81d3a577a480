package mobi.zennotix.beacons.sdk;

import java.util.Calendar;
import java.util.Date;

/**
 * Weekday and time-of-day helpers for campaign timings.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * The weekday of the calendar as an index into a timing's day flags: 0 is Monday, 6 is Sunday.
     */
    public static int getDayIndex(final Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * The time "HH:mm" (or "HH:mm:ss") on the calendar's own day, or null when it can't be read.
     */
    public static Date parseTime(final Calendar calendar, final String time) {
        if (time == null) {
            return null;
        }
        final String[] parts = time.trim().split(":");
        try {
            final Calendar day = (Calendar) calendar.clone();
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            day.set(Calendar.MINUTE, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
            day.set(Calendar.SECOND, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            day.set(Calendar.MILLISECOND, 0);
            return day.getTime();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
