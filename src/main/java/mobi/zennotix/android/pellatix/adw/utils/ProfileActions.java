/*
 * Answers the login and logout clicks through GmpConfig, holding only the application context so
 * it can outlive the screen that created it.
 */
package mobi.zennotix.android.pellatix.adw.utils;

import android.content.Context;
import android.content.Intent;

import mobi.zennotix.android.pellatix.adw.listeners.ProfileActionListener;
import mobi.zennotix.pellatix.gmp.GmpConfig;

/**
 * Logging in and out through the login library, from the application's context.
 */
public class ProfileActions implements ProfileActionListener {

    private final Context context;

    public ProfileActions(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onLoginClicked() {
        GmpConfig.init();
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        context.startActivity(mobi.zennotix.pellatix.gmp.activities.forms.LoginActivity.createIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLogoutClicked() {
        GmpConfig.init();
        GmpConfig.logout(context);
    }
}
