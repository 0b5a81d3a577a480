/*
 * Checks that NavigationModule, called as React Native calls it, moves the main activity's nav
 * controller. Each test starts a local news server on the start resources, builds MainActivity,
 * and gives the module a React context resumed on that activity. One test opens the more menu. The
 * other calls the module from plain background threads and checks that every destination change
 * happens on the main looper's thread.
 */
package com.pritefen.navigation

import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import news.NewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class NavigationModuleTest {

    @Test
    fun reactNativeOpensTheSuperMenu() {
        // use closes the server when the block ends, even if an assertion fails.
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // onHostResume registers the activity as the context's current activity before the
            // module is called.
            val reactContext = ReactApplicationContext(activity.application).apply { onHostResume(activity) }

            NavigationModule(reactContext).openMenu()
            idleMainLooperUntil { activity.navController.currentDestination?.id == R.id.more_menu }

            assertEquals(R.id.more_menu, activity.navController.currentDestination?.id)
        }
    }

    @Test
    fun reactNativeOpensASectionAndTheWeatherPageFromItsModuleThread() {
        NewsServer(File("src/test/resources/start/news")).start().use {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val module = NavigationModule(ReactApplicationContext(activity.application).apply { onHostResume(activity) })
            // Pairs the top back stack entry's destination id with its key argument. Both sections
            // and the weather page use sectionFragment, so only the key tells them apart.
            val page = { activity.navController.currentBackStackEntry!!.run { destination.id to arguments?.getString("key") } }
            val navigatedOn = CopyOnWriteArrayList<Thread>()
            // Records the thread of every destination change for the check at the end.
            activity.navController.addOnDestinationChangedListener { _, _, _ -> navigatedOn += Thread.currentThread() }

            // join makes sure the call has returned before the main looper is idled, so any
            // navigation it posted is already queued.
            thread { module.navigateToSection("nieuws") }.join()
            idleMainLooperUntil { page() == R.id.sectionFragment to "nieuws" }
            assertEquals(R.id.sectionFragment to "nieuws", page())

            thread { module.navigateToWeather() }.join()
            idleMainLooperUntil { page() == R.id.sectionFragment to "weather" }
            assertEquals(R.id.sectionFragment to "weather", page())
            assertEquals("Weer", activity.navController.currentBackStackEntry!!.arguments?.getString("title"))
            // distinct must collapse the changes to a single thread, the main looper's, even
            // though the module was called off it.
            assertEquals(listOf(Looper.getMainLooper().thread), navigatedOn.distinct())
        }
    }
}
