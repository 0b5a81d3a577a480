/*
 * Shows the consent layout and runs a consent refresh or resurface through PrivacySdkWrapper in a
 * coroutine, then finishes with RESULT_OK. Two intent extras control the behaviour. In onboarding
 * mode, back presses are ignored, and on completion the privacy-wall analytics are logged before
 * OnboardingNavigator is told that PRIVACY_SCREEN is done. In every mode, completion schedules
 * TrackingStarterWorker.
 */
package com.pritefen.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.onboarding.OnBoardingPreferences
import app.privacy2.PrivacySdkWrapper
import analytics2.AnalyticsService2
import com.pritefen.R
import com.pritefen.extension.getAppComponent
import com.pritefen.extension.setPortraitIfNotTablet
import com.pritefen.tracking.TrackingStarterWorker
import kotlinx.coroutines.launch
import startup.ActivityInitializer

class PrivacyConsentTCF2Activity : AppCompatActivity() {

    /**
     * During onboarding, back is swallowed so the user cannot leave before the consent flow
     * finishes.
     */
    override fun onBackPressed() {
        if (!onboardingFlag) {
            super.onBackPressed()
        }
    }

    /**
     * If the intent or the extra is missing, this reads as false.
     */
    private val onboardingFlag by lazy {
        intent?.getBooleanExtra("key_onboarding", false) ?: false
    }

    private val resurfaceFlag by lazy {
        intent?.getBooleanExtra("key_resurface", false) ?: false
    }

    private fun completeFlow() {
        if (onboardingFlag) {
            trackPrivacyWallView()
            OnboardingNavigator.navigate(
                applicationContext,
                OnboardingNavigator.OnboardingScreen.PRIVACY_SCREEN
            )
        }
        // The worker is scheduled after the consent step in both onboarding and plain mode.
        TrackingStarterWorker.scheduleWork(applicationContext)
        setResult(RESULT_OK)
        finish()
    }

    private fun trackPrivacyWallView() {
        val onboardingPrefs = OnBoardingPreferences(applicationContext)
        // Analytics are logged only while onboarding is incomplete, so a user who has finished
        // onboarding does not send a second tutorial_begin.
        if (!onboardingPrefs.isOnBoardingComplete()) {
            val values = hashMapOf<String, Any?>(
                "page_type" to "privacywall",
                "page_screen_name" to "privacywall",
                "page_navpath" to "|PrivacyWall|",
            )
            AnalyticsService2.trackScreen(values, applicationContext)

            AnalyticsService2.track(
                "tutorial_begin", hashMapOf(
                    "page_screen_name" to "privacy_wall_screen"
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInitializer.initialize(this)
        super.onCreate(savedInstanceState)
        setPortraitIfNotTablet()
        setContentView(R.layout.activity_newconsent)
        // completeFlow runs only after the wrapper call returns. The coroutine belongs to
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val authService = getAppComponent()
            // The token is null when there is no app component, and in that case null is passed to
            // the SDK.
            val ssoToken = authService?.getUserInfoToken()
            if (resurfaceFlag) {
                PrivacySdkWrapper.resurface(activity = this@PrivacyConsentTCF2Activity, ssoToken)
            } else {
                PrivacySdkWrapper.refreshConsent(activity = this@PrivacyConsentTCF2Activity, ssoToken)
            }
            completeFlow()
        }
    }

    companion object {
        /**
         * Called with the defaults, the intent gives a plain consent refresh: back allowed, and no
         * onboarding navigation.
         */
        fun createIntent(
            context: Context,
            onBoarding: Boolean = false,
            resurface: Boolean = false
        ) = Intent(context, PrivacyConsentTCF2Activity::class.java).apply {
            putExtra("key_onboarding", onBoarding)
            putExtra("key_resurface", resurface)
        }

        fun startOnboarding(context: Context) {
            val intent = createIntent(context, onBoarding = true, resurface = false).apply {
                // NEW_TASK is needed because OnboardingNavigator may call this with an application
                // context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
