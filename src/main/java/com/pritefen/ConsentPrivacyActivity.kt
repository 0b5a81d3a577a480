/*
 * Launch activity that holds the splash screen, initialises Fresco and sets WebView content
 * debugging to match the app's debuggable flag before moving on. If that setting succeeds, it
 * waits for remote config emissions and on each one opens the onboarding config screen and
 * finishes. If it throws, the splash is released and an error dialog is shown instead, whose OK
 * button closes the activity.
 */
package com.pritefen

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.extension.setPortraitIfNotTablet
import com.pritefen.onboarding.OnboardingNavigator
import kotlinx.coroutines.launch
import app.remoteconfig.RemoteConfigUtils

/**
 * Entry activity that sets up Fresco and WebView debugging,
 * then forwards to the config screen once remote config has been initialised.
 */
class ConsentPrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keep the splash screen up as long as web debugging has not failed
        installSplashScreen().setKeepOnScreenCondition { !webDebugFailed }

        // super.onCreate comes after installSplashScreen, as the splash screen library requires.
        super.onCreate(savedInstanceState)
        setPortraitIfNotTablet()

        Fresco.initialize(applicationContext)

        if (enableWebDebugging()) {
            subscribeToRemoteConfigInitialisation()
        } else {
            webDebugFailed = true
            showDebugErrorDialog()
        }
    }

    private fun subscribeToRemoteConfigInitialisation() {
        lifecycleScope.launch {
            // Collection is tied to the activity lifecycle and stops when it is destroyed; each
            // emission navigates, forwarding this activity's intent.
            RemoteConfigUtils.configUpdates().collect {
                proceedToConfig()
            }
        }
    }

    private fun proceedToConfig() {
        OnboardingNavigator.navigate(applicationContext, OnboardingNavigator.OnboardingScreen.CONFIG_SCREEN, intent)
        finish()
    }

    private var webDebugFailed = false

    private fun enableWebDebugging(): Boolean {
        return try {
            // Debugging is turned on only for debuggable builds and explicitly off otherwise; a
            // thrown exception is logged and sent to Crashlytics.
            WebView.setWebContentsDebuggingEnabled(
                (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
            true
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
            false
        }
    }

    private fun showDebugErrorDialog() {
        val errorDialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.dialog_message_web_debug_title)
            setMessage(R.string.dialog_message_web_debug_failed)
            setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }
        }.create()
        errorDialog.show()
    }
}
