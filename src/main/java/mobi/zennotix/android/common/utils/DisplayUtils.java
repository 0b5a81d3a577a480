package mobi.zennotix.android.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen and bar sizes in pixels. init() reads the screen once; the getters read it again for a
 * context after a configuration change.
 */
public final class DisplayUtils {

    private static Point screenSize;

    private DisplayUtils() {
    }

    public static void init(final Context context) {
        screenSize = measure(context);
    }

    private static Point measure(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Point getScreenSize(final Context context) {
        return context == null ? screenSize : measure(context);
    }

    public static int getScreenWidth(final Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(final Context context) {
        return getScreenSize(context).y;
    }

    /**
     * The theme's action bar height, 0 when the theme sets none.
     */
    public static int getActionBarHeight(final Context context) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        final int height = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return height;
    }

    public static int getToolbarHeight(final Context context) {
        return getActionBarHeight(context);
    }
}
