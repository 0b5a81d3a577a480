package mobi.zennotix.android.pellatix.adw.api.holder;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The context that the API client reads its settings from, set by the application.
 */
public final class ApiContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private ApiContextHolder() {
    }
}
