/*
 * Opens LoginSeductionActivity, taps skip, and checks that the activity finishes and starts the
 * push notification step. It then asks OnboardingNavigator for the privacy screen and checks that
 * the push step is started again.
 */
package com.pritefen.onboarding

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The onboarding's login invitation and the router that goes on from it, and resumes there later. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginSeductionActivityTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun skippingTheLoginGoesOnToThePushStepWhereARestartedOnboardingResumes() {
        val activity = Robolectric.buildActivity(LoginSeductionActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.login_seduction_skip).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(OnBoardingPushNotificationActivity::class.java.name, shadowOf(application).nextStartedActivity.component?.className)

        // Even though the privacy screen is asked for after the skip, the push step is started, so
        // the navigator goes on from the step already reached.
        OnboardingNavigator.navigate(application, OnboardingNavigator.OnboardingScreen.PRIVACY_SCREEN)
        assertEquals(OnBoardingPushNotificationActivity::class.java.name, shadowOf(application).nextStartedActivity.component?.className)
    }
}
