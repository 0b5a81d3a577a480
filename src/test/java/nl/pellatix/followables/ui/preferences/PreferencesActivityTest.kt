/*
 * Launches PreferencesActivity against a local FollowablesServer that offers one preference group
 * holding a single unfollowed topic. It waits for the list to render and checks the header and the
 * screen title. It then flips the only switch and waits until the server records the follow. The
 * base URL system property has to be set before the activity starts, so that the screen's API
 * client reaches this server.
 */
package nl.pellatix.followables.ui.preferences

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import followablesbackend.FollowablesServer
import kotlinx.coroutines.test.StandardTestDispatcher
import nl.pellatix.core.model.Followable
import nl.pellatix.core.network.ApiClient
import nl.pellatix.followables.model.Preference
import nl.pellatix.followables.model.PreferenceHeader
import nl.pellatix.followables.model.PreferencesList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The screen's effects run on a standard test dispatcher, on the test's main thread, as they run on the
// main thread in the app: the rule's default (unconfined) one resumes them on the IO thread that the
// screen's network calls switch to.
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesActivityTest {

    /**
     * An empty rule is used because ActivityScenario launches the activity, not the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    /**
     * JUnit builds a new test instance for each test, so each test gets its own started server.
     * The After method closes it.
     */
    private val server = FollowablesServer(preferences = PreferencesList(PreferenceHeader("Kies uw onderwerpen"), listOf(
        Preference("topics", PreferenceHeader("Sport"), listOf(Followable("topics/feyenoord", "Feyenoord", following = false))),
    ))).start()

    @After
    fun stop() = server.close()

    @Test
    fun listsThePreferencesAndFollowsTheOneSwitchedOn() {
        // This must come before the launch, or the screen would call a different backend.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
        // A plain activity that has been set up serves as the caller. Its shadow then exposes the
        // Intent that start sends.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records this start instead of running it. The theme is passed as a style
        // resource id.
        PreferencesActivity.start(caller, androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)

        // nextStartedActivity hands back the recorded Intent, which ActivityScenario then really
        // launches. use closes the scenario at the end.
        ActivityScenario.launch<PreferencesActivity>(shadowOf(caller).nextStartedActivity).use { scenario ->
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Feyenoord").assertExists() }.isSuccess }
            compose.onNodeWithText("Kies uw onderwerpen").assertExists()
            scenario.onActivity { assertEquals("Mijn voorkeuren", it.title) }

            // onNode fails if more than one toggleable node matches, so this also checks that
            // there is exactly one switch.
            compose.onNode(isToggleable()).performClick()
            // The click only sends a request, so the test polls the server until it reports the
            // topic as followed.
            compose.waitUntil(10_000) { server.isFollowing("topics/feyenoord") == true }
        }
    }
}
