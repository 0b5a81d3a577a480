/*
 * Tests FollowablesView's manage page, which setUp opens when no article is given, against a local
 * FollowablesServer. With one followed and one unfollowed topic, only the followed one is listed,
 * shown selected, and tapping it unfollows it on the server. With the backend closed, the view
 * shows nothing but the unavailable text.
 */
package nl.pellatix.followables.widget

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import followablesbackend.FollowablesServer
import nl.pellatix.core.model.Followable
import nl.pellatix.core.network.ApiClient
import nl.pellatix.core.style.ThemeMode
import nl.pellatix.followables.model.Texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil
import testutil.textViews

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowablesViewManagePageTest {

    /**
     * Rotterdam is given no following flag, and the assertions below treat it as followed.
     */
    private val server = FollowablesServer(
        followables = listOf(Followable("topics/corona", "Corona", following = false), Followable("topics/rotterdam", "Rotterdam")),
    ).start()
    private val application = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = server.close()

    @Test
    fun listsTheFollowedTopicsAndUnfollowsTheOneTapped() {
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
        val view = FollowablesView(application)
        // The request below shows how the first three arguments map to the query: device id to
        // uniqueId, brand to brand, and user to userId.
        view.setUp("device-1", "ad", "reader", "token", ThemeMode.LIGHT)

        // This waits until the list has loaded. textViews keys the shown text views by their text.
        idleMainLooperUntil { textViews(view).containsKey("Rotterdam") }
        // startsWith allows more parameters after userId.
        assertTrue(server.requests.first().startsWith("GET /followables?uniqueId=device-1&brand=ad&userId=reader"))
        // The manage page leaves unfollowed topics out.
        assertFalse(textViews(view).containsKey("Corona"))
        val rotterdam = textViews(view).getValue("Rotterdam")
        assertTrue(rotterdam.isSelected)

        rotterdam.performClick()
        // Selection flips only after the view has handled the tap, so the test waits for it before
        // asking the server.
        idleMainLooperUntil { !rotterdam.isSelected }
        assertEquals(false, server.isFollowing("topics/rotterdam"))
    }

    @Test
    fun saysThePageIsUnavailableWithoutTheBackend() {
        // The address is saved before closing, so the view points at a port where nothing listens
        // and its request fails.
        val address = server.baseUrl
        server.close()
        System.setProperty(ApiClient.BASE_URL_SETTING, address)
        val view = FollowablesView(application)
        // No user and no token are given here.
        view.setUp("device-1", "ad", null, null, ThemeMode.LIGHT)

        idleMainLooperUntil { textViews(view).isNotEmpty() }
        // Comparing the whole key set shows that the unavailable description is the only text on
        // screen.
        assertEquals(setOf(Texts.default.manageFollowablesUnavailableDescription), textViews(view).keys)
    }
}
