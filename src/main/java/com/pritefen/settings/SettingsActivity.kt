/*
 * Hosts the settings navigation graph and can open directly on a chosen settings screen. The
 * intents built by Navigator mark their target screen with an extra. On first creation, onCreate
 * reads that extra and navigates to the screen. A destination listener hides or shows the action
 * bar on each screen change.
 */
package com.pritefen.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritefen.BaseActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import be.pellatix.android.news.mobilead.R
import startup.ActivityInitializer

class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.configure(this)
        setContentView(R.layout.setting_activity)
        // The push screens and app info draw their own toolbars; the others take the window's action bar as theirs.
        Navigation.findNavController(this, R.id.host_settings_fragment).addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id in ownToolbars) supportActionBar?.hide() else supportActionBar?.show()
        }
        // Runs only on first creation, so a back stack restored after recreation is not navigated
        // again.
        if (savedInstanceState == null) {
            // Pops the back stack up to and including home_settings, so that screen does not sit
            // under the target screen.
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.home_settings, true).build()

            // The goal-alert extra is checked first, so an intent carrying both extras opens the
            // goal-alert screen. Only the presence of an extra counts, not its value.
            if (intent.hasExtra(GOAL_ALERT_ONBOARDING_KEY)) {
                Navigation.findNavController(this, R.id.host_settings_fragment)
                    .navigate(
                        R.id.goal_alert_competitions,
                        Bundle.EMPTY,
                        navOptions
                    )
            } else if (intent.hasExtra(MANAGE_FOLLOWABLES_KEY)) {
                Navigation.findNavController(this, R.id.host_settings_fragment)
                    .navigate(
                        R.id.manage_followables,
                        Bundle.EMPTY,
                        navOptions
                    )
            }
        }
    }

    companion object Navigator {

        private val ownToolbars = setOf(R.id.settingsNotificationsScreen, R.id.notifications_news_fragment, R.id.notifications_tag_namespace_fragment, R.id.settingsAppInfoFragment)

        private const val GOAL_ALERT_ONBOARDING_KEY = "GOAL_ALERT_ONBOARDING_KEY"
        private const val MANAGE_FOLLOWABLES_KEY = "MANAGE_FOLLOWABLES_KEY"

        /**
         * NEW_TASK lets callers start the activity from a non-activity context, such as the
         * application context.
         */
        fun startSettings(context: Context) {
            Intent(context, SettingsActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .also(context::startActivity)
        }

        fun createGoalAlertOnboardingIntent(context: Context): Intent =
            Intent(context, SettingsActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(GOAL_ALERT_ONBOARDING_KEY, GOAL_ALERT_ONBOARDING_KEY)
                }

        /**
         * Puts the same extra as createGoalAlertOnboardingIntent, so onCreate also sends this
         * intent to goal_alert_competitions.
         */
        fun createGoalAlertIntent(context: Context): Intent =
            Intent(context, SettingsActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(GOAL_ALERT_ONBOARDING_KEY, GOAL_ALERT_ONBOARDING_KEY)
                }

        /**
         * The MANAGE_FOLLOWABLES_KEY extra sends onCreate to manage_followables, but only when no
         * goal-alert extra is present.
         */
        fun createManageFollowablesIntent(context: Context): Intent =
            Intent(context, SettingsActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(MANAGE_FOLLOWABLES_KEY, MANAGE_FOLLOWABLES_KEY)
                }
    }

}
