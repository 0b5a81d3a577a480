package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;

/**
 * Resource lookups that tolerate a missing context (an empty string then).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(final Context context, final int resId) {
        return context == null ? "" : context.getString(resId);
    }
}
