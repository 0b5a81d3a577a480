/*
 * Routes between onboarding screens and remembers where the user is in the flow. A CONFIG_SCREEN
 * call keeps the launching intent's extras and data, then opens the privacy consent screen.
 * PRIVACY_SCREEN resumes from the saved progress string, or picks a first screen when none
 * matches. Each later step saves its enum name as progress. The push-notification step marks
 * onboarding complete and passes the kept extras and data on to MainActivity.
 */
package com.pritefen.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics2.AnalyticsService2
import app.onboarding.OnBoardingPreferences
import app.remoteconfig.RemoteConfigUtils
import authentication.AuthenticationService
import com.pritefen.MainActivity
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.isEnabled

object OnboardingNavigator {

    /**
     * These are plain object fields, so they live only as long as the process. Only
     * handleConfigScreen sets them.
     */
    private var pendingExtras: Bundle? = null
    private var pendingData: Uri? = null

    enum class OnboardingScreen {
        CONFIG_SCREEN,
        PRIVACY_SCREEN,
        LOGIN_SEDUCTION_SCREEN,
        LOGIN_SCREEN,
        PUSH_NOTIFICATION_SCREEN,
    }

    /**
     * The intent is read only for CONFIG_SCREEN, and every other screen ignores it.
     */
    fun navigate(context: Context, screen: OnboardingScreen, intent: Intent? = null) {
        when (screen) {
            OnboardingScreen.CONFIG_SCREEN -> handleConfigScreen(context, intent)
            OnboardingScreen.PRIVACY_SCREEN -> routePrivacyScreen(context)
            OnboardingScreen.LOGIN_SEDUCTION_SCREEN -> routeLoginSeductionScreen(context)
            OnboardingScreen.LOGIN_SCREEN -> routeLoginScreen(context)
            OnboardingScreen.PUSH_NOTIFICATION_SCREEN -> routePushNotificationScreen(
                context
            )
        }
    }

    private fun routePrivacyScreen(context: Context) {
        with(OnBoardingPreferences(context)) {
            if (isOnBoardingComplete()) {
                MainActivity.start(context, pendingData, pendingExtras)
                return
            }
            // Saved progress is matched to an enum name, so the stored strings must match the
            // names exactly. For example, "LOGIN_SCREEN" resolves to LOGIN_SCREEN, which routes to
            // the push-notification screen.
            val previousRoute = OnboardingScreen.entries
                .find { it.name == getOnBoardingProgress() }
            if (previousRoute == null) { // no saved onboarding progress
                routeDefaultScreen(context)
                return
            }
            navigate(context, previousRoute)
        }
    }

    private fun routeLoginScreen(context: Context) {
        // Reaching the login step means login is done, so the next screen opened is push
        // notifications.
        OnBoardingPreferences(context).setOnBoardingProgress("LOGIN_SCREEN")
        OnBoardingPushNotificationActivity.start(context)
    }

    private fun routeLoginSeductionScreen(context: Context) {
        OnBoardingPreferences(context).setOnBoardingProgress("LOGIN_SEDUCTION_SCREEN")
        AuthenticationService.startLoginActivity(
            context, onBoarding = true,
        )
    }

    private fun routePushNotificationScreen(context: Context) {
        OnBoardingPreferences(context).setOnBoardingProgress("PUSH_NOTIFICATION_SCREEN")
        // Once this flag is set, routePrivacyScreen goes straight to MainActivity on later runs.
        OnBoardingPreferences(context).setOnBoardingComplete(true)
        trackTutorialComplete()
        MainActivity.start(context, pendingData, pendingExtras)
    }

    private fun handleConfigScreen(context: Context, intent: Intent?) {
        pendingExtras = intent?.extras
        pendingData = intent?.data
        PrivacyConsentTCF2Activity.startOnboarding(context)
    }

    private fun trackTutorialComplete() {
        AnalyticsService2.track(
            "tutorial_complete", hashMapOf()
        )
    }

    // Used when the saved onboarding progress matches no screen.
    private fun routeDefaultScreen(context: Context) {
        // A null component makes isLoggedIn() == true false, so the user is treated as logged out.
        val authService = context.getAppComponent()
        // The branches are checked in order. A logged-in user skips both login screens, and the
        // remote config flag is checked before the login-activity branch.
        when {
            authService?.isLoggedIn() == true -> OnBoardingPushNotificationActivity.start(context)

            RemoteConfigUtils.getBoolean("FEATURE_ONBOARDING_LOGIN_SEDUCTION_SCREEN", "enabled") ->
                LoginSeductionActivity.start(context)

            "enabled".isEnabled() -> AuthenticationService
                .startLoginActivity(
                    context, onBoarding = true,
                )

            else -> OnBoardingPushNotificationActivity.start(context)
        }
    }
}
