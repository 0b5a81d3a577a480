package mobi.zennotix.android.pellatix.adw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * An article's age as the lists show it, from its publication date (ISO 8601, such as
 * "2024-03-01T10:00:00+0100"): minutes in the first hour, hours in the first day, the date after.
 */
public final class ArticleAgeUtils {

    private static final long MINUTE = 60L * 1000L;
    private static final long HOUR = 60L * MINUTE;
    private static final long DAY = 24L * HOUR;

    private ArticleAgeUtils() {
    }

    /**
     * The age, or an empty string when the date can't be read.
     */
    public static String format(final String publicationDate) {
        return format(publicationDate, false);
    }

    /**
     * The age; with absolute, the date and time instead. Empty when the date can't be read.
     */
    public static String format(final String publicationDate, final boolean absolute) {
        final Date date = parse(publicationDate);
        if (date == null) {
            return "";
        }
        final long age = System.currentTimeMillis() - date.getTime();
        if (absolute || age >= DAY) {
            return new SimpleDateFormat(absolute ? "d MMM HH:mm" : "d MMM", Locale.getDefault()).format(date);
        }
        if (age < HOUR) {
            return Math.max(0L, age / MINUTE) + " min";
        }
        return (age / HOUR) + " h";
    }

    /**
     * Whether a moment (milliseconds since the epoch, such as a push's time) lies less than a day
     * back; 0, an unknown time, never does.
     */
    public static boolean isRecent(final long timestamp) {
        final long age = System.currentTimeMillis() - timestamp;
        return timestamp > 0 && age < DAY;
    }

    private static Date parse(final String publicationDate) {
        if (publicationDate == null) {
            return null;
        }
        final String normalized = publicationDate.replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(normalized);
        } catch (ParseException e) {
            return null;
        }
    }
}
