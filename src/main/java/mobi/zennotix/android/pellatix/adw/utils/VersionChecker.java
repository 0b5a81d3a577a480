package mobi.zennotix.android.pellatix.adw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import rx.functions.Func1;

import mobi.zennotix.android.common.utils.PlayStoreUtils;
import mobi.zennotix.android.pellatix.adw.enums.UpdatePriority;
import mobi.zennotix.android.pellatix.adw.models.config.ApiResponse;

/**
 * Compares this build's version with the configuration's minimum version.
 */
public final class VersionChecker {

    /** This build's version, as MainActivity checks it against a stored minimum. */
    public static final String APP_VERSION = "4.8.0";

    public enum UpdateType {
        NONE, RECOMMENDED, REQUIRED
    }

    private VersionChecker() {
    }

    /**
     * Whether the dotted version is the minimum or above, part by part as numbers ("4.10" is above
     * "4.9"); a missing or non-numeric part counts as 0.
     */
    public static boolean isAtLeast(final String version, final String minimum) {
        final String[] parts = version.split("\\.");
        final String[] minimumParts = minimum.split("\\.");
        for (int i = 0; i < Math.max(parts.length, minimumParts.length); i++) {
            final int part = number(parts, i);
            final int minimumPart = number(minimumParts, i);
            if (part != minimumPart) {
                return part > minimumPart;
            }
        }
        return true;
    }

    private static int number(final String[] parts, final int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The configuration's verdict on this build: none when it meets the minimum version; below it,
     * required for an important update (the minimum is stored, so later starts ask for the update
     * before the configuration arrives), else recommended. Each check is recorded.
     */
    public static final class UpdateTypeMapper implements Func1<ApiResponse, UpdateType> {

        private final Context context;

        public UpdateTypeMapper(final Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public UpdateType call(final ApiResponse response) {
            AppPreferences.setVersionChecked(context);
            if (response == null || TextUtils.isEmpty(response.minimumVersion)
                    || isAtLeast(APP_VERSION, response.minimumVersion)) {
                return UpdateType.NONE;
            }
            if (response.updatePriority == UpdatePriority.IMPORTANT) {
                AppPreferences.setMinimumVersion(context, response.minimumVersion);
                return UpdateType.REQUIRED;
            }
            return UpdateType.RECOMMENDED;
        }
    }

    /** Closes the recommended-update dialog. */
    public static final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /** Opens the app's store page from the recommended-update dialog. */
    public static final class UpdateClickListener implements DialogInterface.OnClickListener {

        private final Activity activity;

        public UpdateClickListener(final Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            PlayStoreUtils.openPlayStore(activity);
        }
    }
}
