package mobi.zennotix.android.pellatix.adw.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Reads the colours that the feed's data gives as text ("#RRGGBB", "#AARRGGBB" or a colour name).
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour, or defaultColor when there is none or it can't be read. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
