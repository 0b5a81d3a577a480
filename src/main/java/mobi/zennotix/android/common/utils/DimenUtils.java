package mobi.zennotix.android.common.utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.DimenRes;

/**
 * Reads dimension resources that are not sizes.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** A float dimension resource, such as an aspect ratio. */
    public static float getFloat(Context context, @DimenRes int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        return value.getFloat();
    }
}
