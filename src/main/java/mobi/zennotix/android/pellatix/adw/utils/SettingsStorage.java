package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.zennotix.android.pellatix.adw.models.preferences.SettingsFlags;

/**
 * Reads the push flags that an earlier version of the app kept in its own preference files.
 */
public final class SettingsStorage {

    private SettingsStorage() {
    }

    public static SettingsFlags getSettings(final Context context, final String preferencesName) {
        final SharedPreferences preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        final SettingsFlags flags = new SettingsFlags();
        flags.news = preferences.contains("news") ? preferences.getBoolean("news", false) : null;
        flags.sport = preferences.contains("sport") ? preferences.getBoolean("sport", false) : null;
        return flags;
    }
}
