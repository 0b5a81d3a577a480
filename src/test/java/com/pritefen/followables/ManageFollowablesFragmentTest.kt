/*
 * Starts a local followables server holding one topic and puts its URL in the ApiClient system
 * property before the settings screen is built. The test opens settings with the
 * manage-followables intent. It waits until a text view reads "Rotterdam", then checks the action
 * bar title and that the first request lists followables for a unique id. Afterwards the server is
 * closed and the property cleared.
 */
package com.pritefen.followables

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pritefen.MainApplication
import com.pritefen.settings.SettingsActivity
import followablesbackend.FollowablesServer
import nl.pellatix.core.model.Followable
import nl.pellatix.core.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation
import testutil.idleMainLooperUntil
import testutil.textViews

@RunWith(RobolectricTestRunner::class)
// The settings screen injects its fragments from the program's own application.
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class ManageFollowablesFragmentTest {

    /**
     * Started when the test instance is created; JUnit creates an instance per test, so each test
     * has its own server.
     */
    private val server = FollowablesServer(followables = listOf(Followable("topics/rotterdam", "Rotterdam"))).start()

    @After
    fun stop() {
        server.close()
        System.clearProperty(ApiClient.BASE_URL_SETTING)
    }

    @Test
    fun theSettingsOpenTheFollowedTopicsOfThisDevice() {
        // Set before the activity is built, so its first request already goes to this server.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
        val application = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createManageFollowablesIntent(application))
            .setup().get()

        // Polls the main looper until some text view in the window shows the followable from the
        // server.
        idleMainLooperUntil { textViews(activity.window.decorView).containsKey("Rotterdam") }
        assertEquals("Onderwerpen", activity.supportActionBar?.title)
        assertTrue(server.requests.first().startsWith("GET /followables?uniqueId="))
    }
}
