/*
 * Checks that the React Native goal-alert module opens the settings only over a resumed host
 * activity. With no host it starts nothing. After `onHostResume`, it starts `SettingsActivity`
 * from that activity with the onboarding extra.
 */
package com.pritefen.goalalert

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.AppReactPackage
import com.pritefen.goalalert.rn.GoalAlertModule
import com.pritefen.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalAlertModuleTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val reactContext = ReactApplicationContext(application)
    /**
     * Built per test instance from the app's package, sharing `reactContext` so `onHostResume`
     * below reaches the module.
     */
    private val module = AppReactPackage(application).createNativeModules(reactContext)
        .filterIsInstance<GoalAlertModule>().single()

    @Test
    fun reactNativeOpensTheGoalAlertSettingsOverTheCurrentScreenOnly() {
        module.openSettings()
        // Nothing was started from the application while no activity was resumed.
        assertNull(shadowOf(application).nextStartedActivity)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Makes this activity the current host, so the next call has a screen to open over.
        reactContext.onHostResume(activity)
        module.openSettings()

        // Read from the activity's shadow, not the application's, showing the settings were
        // started over that activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component?.className)
        // Only the extra's presence is checked, not its value.
        assertEquals(true, started.hasExtra("GOAL_ALERT_ONBOARDING_KEY"))
    }
}
