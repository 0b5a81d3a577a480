/*
 * Shows a string resource as a short toast at once; callers must be on a thread with a Looper,
 * such as the main thread.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.widget.Toast;
import androidx.annotation.StringRes;

/**
 * Short toasts of the app's messages.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, @StringRes int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
