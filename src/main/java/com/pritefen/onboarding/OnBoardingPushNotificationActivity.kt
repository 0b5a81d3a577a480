/*
 * Asks the user for notification permission during onboarding, then hands control back to
 * OnboardingNavigator. When the confirm button is tapped, the screen either requests
 * POST_NOTIFICATIONS or moves on at once, and the permission callback moves on whatever the user
 * answers. Moving on reports PUSH_NOTIFICATION_SCREEN to the navigator, which marks onboarding
 * complete and opens MainActivity, and then this activity finishes. The screen also turns off the
 * new-search popup and logs a screen view when it is created.
 */
package com.pritefen.onboarding

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import analytics2.AnalyticsService2
import app.popup.SearchPopupPreferences
import com.pritefen.extension.setPortraitIfNotTablet
import databinding.ActivityOnboardingPushNotificationBinding
import javax.inject.Inject
import startup.ActivityInitializer

class OnBoardingPushNotificationActivity : OnboardingBaseActivity() {

    @Inject
    lateinit var explanationPopupUseCase: SearchPopupPreferences

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from one
     * thread; its first access is setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOnboardingPushNotificationBinding.inflate(layoutInflater)
    }
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInitializer.initialize(this)
        setPortraitIfNotTablet()
        setContentView(binding.root)

        // The launcher is registered in onCreate because activity-result launchers must be
        // registered before the activity reaches STARTED. The granted flag is ignored, so a denial
        // also continues onboarding.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            proceedToNext()
        }

        explanationPopupUseCase.disableNewSearchPopup()

        binding.confirmButton.setOnClickListener {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices skip the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    proceedToNext()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch(POST_NOTIFICATIONS)
                }
            } else {
                proceedToNext()
            }
        }

        val values = hashMapOf<String, Any?>(
            "page_type" to "onboarding",
            "page_screen_name" to "push notifications",
            "page_navpath" to "|PushNotifications|",
        )
        AnalyticsService2.trackScreen(values, applicationContext)
    }

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Reporting PUSH_NOTIFICATION_SCREEN completes onboarding, and finish() drops this screen so
     * it is not left under MainActivity.
     */
    private fun proceedToNext() {
        OnboardingNavigator.navigate(
            applicationContext,
            OnboardingNavigator.OnboardingScreen.PUSH_NOTIFICATION_SCREEN
        )
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnBoardingPushNotificationActivity::class.java).apply {
                // NEW_TASK is required because callers such as OnboardingNavigator pass an
                // application context rather than an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
