/*
 * Checks that the React Native authentication module, taken from the app's package as React Native
 * gets it, starts the login activity with the context string it was given and with onboarding off.
 * Firebase is initialised before each test.
 */
package com.pritefen.authentication

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.drasalor.auth.authentication.LoginActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.AppReactPackage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.initializeFirebase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticationModuleTest {
    @Before
    fun firebase() = initializeFirebase(ApplicationProvider.getApplicationContext())

    @Test
    fun reactNativeOpensTheLoginForItsContext() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // `single()` fails if the package creates no `AuthenticationModule` or more than one.
        val module = AppReactPackage(application).createNativeModules(ReactApplicationContext(application))
            .filterIsInstance<AuthenticationModule>().single()

        module.login("regio")

        // The module starts the login on the application, so the application's shadow records the
        // intent.
        val started = shadowOf(application).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        assertEquals("regio", started.getStringExtra("context"))
        // The default is true, so this fails both when the extra is true and when it is missing.
        assertEquals(false, started.getBooleanExtra("onBoarding", true))
    }
}
