/*
 * Checks that the React Native configuration module, taken from the app's package, resolves
 * `getAppConfiguration` with the configuration string last saved in `ConfigCache`. It runs under
 * the program's own application.
 */
package com.pritefen.configuration

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.AppReactPackage
import com.pritefen.MainApplication
import config.ConfigCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ConfigurationModuleTest {

    @Test
    fun reactNativeGetsTheAppsConfiguration() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val configuration = AppReactPackage(application).createNativeModules(ReactApplicationContext(application))
            .filterIsInstance<ConfigurationModule>().single()
        val config = """{"pushConfig":{"categories":[]}}"""
        // Saved before the call, so the module should resolve with exactly this string.
        ConfigCache.getOrCreate().saveConfig(config)

        var resolved: Any? = null
        // The resolve callback stores its first argument and the reject callback ignores its
        // input, so `resolved` stays null if the module rejects.
        configuration.getAppConfiguration(PromiseImpl({ args -> resolved = args[0] }, { _ -> }))

        assertEquals(config, resolved)
    }
}
