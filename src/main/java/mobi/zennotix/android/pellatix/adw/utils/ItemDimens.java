/*
 * Holds the rows' sizes in pixels, built once from the application context on the first get and
 * then shared by every caller; from only forwards to get. Every value is read when the instance is
 * built, so a later change of screen width, such as a rotation, or of resources is not reflected.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.res.Resources;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.common.utils.DisplayUtils;

/**
 * The sizes and spacings of the feed and article rows, in pixels, read once from the resources.
 */
public final class ItemDimens {

    /**
     * Set by the first get and never replaced or cleared.
     */
    private static ItemDimens instance;

    public final int width;
    public final int height;
    public final int itemHeight;
    public final int margin;
    public final int contentMargin;
    public final int horizontalMargin;
    public final int relatedHorizontalMargin;
    public final int topMargin;
    public final int highlightedTopMargin;
    public final int liveUpdateSpacing;
    public final int authorSpacing;
    public final int evnoTixSize;

    private ItemDimens(Context context) {
        Resources resources = context.getResources();
        // Screen width at build time; evnoTixSize is derived from it.
        width = DisplayUtils.getScreenWidth(context);
        height = resources.getDimensionPixelSize(R.dimen.padding_medium);
        itemHeight = resources.getDimensionPixelSize(R.dimen.padding_regular);
        margin = resources.getDimensionPixelSize(R.dimen.padding_medium);
        contentMargin = resources.getDimensionPixelSize(R.dimen.padding_medium);
        horizontalMargin = resources.getDimensionPixelSize(R.dimen.page_margin);
        relatedHorizontalMargin = resources.getDimensionPixelSize(R.dimen.padding_medium);
        topMargin = resources.getDimensionPixelSize(R.dimen.padding_regular);
        highlightedTopMargin = resources.getDimensionPixelSize(R.dimen.padding_medium);
        liveUpdateSpacing = resources.getDimensionPixelSize(R.dimen.padding_intermediate);
        authorSpacing = resources.getDimensionPixelSize(R.dimen.padding_large);
        // A quarter of the screen width in integer division: a 1080-pixel-wide screen gives 270, a
        // 1081-pixel one also 270.
        evnoTixSize = width / 4;
    }

    /**
     * Synchronized, so two threads calling it first at the same moment still build a single
     * instance.
     */
    public static synchronized ItemDimens get(Context context) {
        if (instance == null) {
            // The application context is passed so the cached instance holds no activity.
            instance = new ItemDimens(context.getApplicationContext());
        }
        return instance;
    }

    public static ItemDimens from(Context context) {
        return get(context);
    }
}
