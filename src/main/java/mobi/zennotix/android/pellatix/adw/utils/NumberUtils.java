package mobi.zennotix.android.pellatix.adw.utils;

import java.text.NumberFormat;

/**
 * Counts for reading: in full below a magnitude, from it on in units of it with one decimal
 * (2500000 as "2.5M" for MILLIONS).
 */
public final class NumberUtils {

    public enum Magnitude {
        MILLIONS(1_000_000L, "M");

        final long size;
        final String suffix;

        Magnitude(long size, String suffix) {
            this.size = size;
            this.suffix = suffix;
        }
    }

    private NumberUtils() {
    }

    public static String format(long number, Magnitude magnitude) {
        final NumberFormat format = NumberFormat.getInstance();
        if (Math.abs(number) < magnitude.size) {
            return format.format(number);
        }
        format.setMaximumFractionDigits(1);
        return format.format((double) number / magnitude.size) + magnitude.suffix;
    }
}
