/*
 * Checks that the React Native weather module, when asked for location authorization, makes the
 * current main activity request coarse and fine location with request code 34. onHostResume gives
 * the React context that activity as its current one. The promise callbacks are empty because only
 * the permission request is checked.
 */
package com.pritefen.weather

import android.Manifest
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import java.io.File
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class WeatherModuleTest {

    @Test
    fun reactNativeAsksTheReaderForTheLocationOnTheMainScreen() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val module = WeatherModule(ReactApplicationContext(activity.application).apply { onHostResume(activity) })

            module.requestLocationTrackingAuthorization(PromiseImpl({ _ -> }, { _ -> }))

            // lastRequestedPermission holds the shadow activity's latest requestPermissions call,
            // with its request code and its permissions in order.
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(34, request.requestCode)
            assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        }
    }
}
