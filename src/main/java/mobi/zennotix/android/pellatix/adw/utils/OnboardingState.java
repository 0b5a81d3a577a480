package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.Intent;

import mobi.zennotix.android.pellatix.adw.application.AdwApplication;

/**
 * Whether the user went through onboarding, read through the application's context (false while
 * that is not yet set).
 */
public final class OnboardingState {

    private OnboardingState() {
    }

    public static boolean isCompleted() {
        final Context context = AdwApplication.getAppContext();
        return context != null && AppPreferences.isOnboardingCompleted(context);
    }

    /**
     * Whether an installed app can handle the intent.
     */
    public static boolean canResolve(final Context context, final Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
