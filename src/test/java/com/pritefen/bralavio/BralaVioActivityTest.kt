/*
 * Runs the report-news screen under the program's own application. `openFromReactNative` turns on
 * the feature flag through remote config defaults, installs a test WorkManager, asks
 * NavigationModule to open the screen, and launches the intent it started. One test sends a
 * filled-in tip to a local news server, whose URL goes in the "news.baseUrl" system property. The
 * other makes fields required through DynamicConfigUtils and checks that incomplete or malformed
 * forms are refused and nothing is queued. Each test restores the property or config in `finally`,
 * so later tests start clean.
 */
package com.pritefen.bralavio

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import com.dallania.TestNewsServer
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pritefen.MainApplication
import com.pritefen.dynamicconfig.DynamicConfigUtils
import com.pritefen.navigation.NavigationModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.ProvidersFirstInstrumentation

/** The report-news screen as React Native opens it (NavigationModule.openBralaVio), with remote config FEATURE_REPORT_NEWS_SCREEN on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [ProvidersFirstInstrumentation::class])
class BralaVioActivityTest {

    /**
     * An empty rule, because the activity is launched by `ActivityScenario` rather than by the
     * rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun openFromReactNative(): ActivityScenario<BralaVioActivity> {
        // `setDefaultsAsync` returns a task. Waiting until it completes ensures the flag is in
        // place before the screen reads it.
        val flag = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("FEATURE_REPORT_NEWS_SCREEN" to "enabled"))
        compose.waitUntil(10_000) { flag.isComplete }
        // WorkManager is replaced with the test one before the screen opens, so any work it
        // enqueues lands there and can be queried.
        WorkManagerTestInitHelper.initializeTestWorkManager(application)
        NavigationModule(ReactApplicationContext(application)).openBralaVio()
        // NavigationModule starts the screen on the application, so the application's shadow holds
        // the intent.
        return ActivityScenario.launch(shadowOf(application).nextStartedActivity)
    }

    @Test
    fun aReadersTipIsUploadedAndTheReaderToldItWasSent() {
        // The server answers the "/reports" path with an empty JSON object.
        TestNewsServer(mapOf("/reports" to "{}")).use { server ->
            System.setProperty("news.baseUrl", server.baseUrl)
            try {
                openFromReactNative().use {
                    compose.onNodeWithText("Beschrijving").performTextInput("Brand in de straat")
                    compose.onNodeWithText("Naam (optioneel)").performTextInput("Anna")
                    compose.onNodeWithText("Versturen").performScrollTo().performClick()

                    // A long wait, because the upload runs through queued work before "Verstuurd"
                    // appears.
                    compose.waitUntil(30_000) { compose.onAllNodesWithText("Verstuurd").fetchSemanticsNodes().isNotEmpty() }
                    // `requests` holds the paths in arrival order and `received` holds the bodies
                    // at the same indexes, so `index` links a path to its body.
                    val index = server.requests.indexOf("/reports")
                    assertTrue(server.requests.toString(), index >= 0)
                    // The uploaded body must contain both the description and the name that were
                    // typed.
                    assertTrue(server.received[index], listOf("Brand in de straat", "Anna").all { it in server.received[index] })
                }
            } finally {
                System.clearProperty("news.baseUrl")
            }
        }
    }

    @Test
    fun aTipWithoutARequiredFieldOrWithAMalformedEmailIsNotSentAndTheDialogNamesTheRequiredFields() {
        // Makes name and phone required, which also changes their field labels to the "(minimaal 3
        // tekens)" forms used below.
        DynamicConfigUtils.parseConfig("""{"REPORT_NEWS_REQUIRED_FIELDS": "name,phone"}""")
        try {
            openFromReactNative().use {
                // The dialog lists the labels of the missing required fields, in this order.
                val required = "vul deze velden in:\nNaam\nTelefoonnummer"
                compose.onNodeWithText("Beschrijving").performTextInput("Brand in de straat")
                compose.onNodeWithText("Versturen").performScrollTo().performClick()
                compose.onNodeWithText(required, substring = true).assertExists()
                compose.onNodeWithText("OK").performClick()

                compose.onNodeWithText("Naam (minimaal 3 tekens)").performTextInput("Anna")
                compose.onNodeWithText("Telefoonnummer (minimaal 3 tekens)").performTextInput("0612345678")
                // "anna@" is a malformed email, so sending is refused even though both required
                // fields are now filled; the same dialog appears.
                compose.onNodeWithText("E-mail (optioneel)").performTextInput("anna@")
                compose.onNodeWithText("Versturen").performScrollTo().performClick()
                compose.onNodeWithText(required, substring = true).assertExists()

                // Queries every work state, so any work enqueued by either send would show up
                // here; an empty list means nothing was queued.
                val work = WorkManager.getInstance(application).getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
                assertEquals(emptyList<Any>(), work)
            }
        } finally {
            // Resets the dynamic config to empty so the required fields do not leak into other
            // tests.
            DynamicConfigUtils.parseConfig("{}")
        }
    }
}
