/*
 * Creates the modules of the React Native bridge package from a ReactApplicationContext. It checks
 * that this switches AmaliaSdk from its native context to the React one, and that
 * activeActivityLambda prefers the lifecycle-tracked activity, falling back to React Native's
 * current one. After the test, the SDK is set back to the application's native context.
 */
package nl.garnolin.mcdpg.amalia.rn.bridge

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.ReactApplicationContext
import java.lang.ref.WeakReference
import nl.garnolin.mcdpg.amalia.core.core.AmaliaLifecycle
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MCDPGAmaliaEngineModuleTest {
    @After
    fun stop() = AmaliaSdk.setNativeContext(ApplicationProvider.getApplicationContext())

    @Test
    fun `the registered engine module puts the SDK in the React Native context, on the tracked activity before React Native's`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Clears the tracked activity so that React Native's activity is the only one available.
        AmaliaLifecycle.currentActivity = WeakReference(null)
        val reactActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // onHostResume gives the React context this activity as its current one.
        val reactContext = ReactApplicationContext(application).apply { onHostResume(reactActivity) }

        // The module as the program's own React Native package registers it.
        val module = MCDPGAmaliaEnginePackage().createNativeModules(reactContext).single()

        assertEquals("RNMCDPGAmaliaModule", module.name)
        // Creating the module must leave the SDK no longer on its native context.
        assertFalse(AmaliaSdk.isNativeContext)
        assertSame(reactContext, AmaliaSdk.context)
        // No activity tracked yet: the SDK falls back to React Native's current one.
        assertSame(reactActivity, AmaliaSdk.activeActivityLambda())
        // An activity that resumes afterwards is tracked by the SDK's lifecycle and wins.
        val resumed = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(resumed, AmaliaSdk.activeActivityLambda())
    }
}
