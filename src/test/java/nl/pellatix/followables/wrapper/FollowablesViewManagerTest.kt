/*
 * Drives FollowablesView through the FollowablesViewManager that SdkReactPackage registers. It
 * passes a "followable" prop map the way React Native would. It then checks the query built from
 * those props, that both topics are listed with their selection state, and that tapping the
 * unfollowed one follows it on the server.
 */
package nl.pellatix.followables.wrapper

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import followablesbackend.FollowablesServer
import nl.pellatix.core.model.Followable
import nl.pellatix.core.network.ApiClient
import nl.pellatix.followables.widget.FollowablesView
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
class FollowablesViewManagerTest {

    /**
     * Corona starts unfollowed. Rotterdam is given no flag and is asserted to be selected.
     */
    private val server = FollowablesServer(
        followables = listOf(Followable("topics/corona", "Corona", following = false), Followable("topics/rotterdam", "Rotterdam")),
    ).start()

    @After
    fun stop() = server.close()

    @Test
    fun showsTheArticlesFollowablesAndFollowsTheOneTapped() {
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
        val application = ApplicationProvider.getApplicationContext<Application>()
        val reactContext = ReactApplicationContext(application)
        // The view gets a ThemedReactContext wrapping the React application context, as React
        // Native supplies it.
        val view = FollowablesView(ThemedReactContext(reactContext, application))
        // The manager as the program's React Native package registers it.
        SdkReactPackage().createViewManagers(reactContext).filterIsInstance<FollowablesViewManager>().single().updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("followable", JavaOnlyMap.of(
            "articleId", "a1", "styleId", "ad", "uniqueId", "u1", "userId", "reader", "jwtToken", "token", "theme", "dark"))))

        // With an article id, unfollowed topics such as Corona are listed too.
        idleMainLooperUntil { textViews(view).containsKey("Corona") }
        // The query's parameter order is articleId, uniqueId, styleId, userId. The token and theme
        // props are not part of this prefix.
        assertTrue(server.requests.first().startsWith("GET /followables?articleId=a1&uniqueId=u1&styleId=ad&userId=reader"))
        val corona = textViews(view).getValue("Corona")
        // Each topic's selection mirrors its following flag on the server.
        assertFalse(corona.isSelected)
        assertTrue(textViews(view).getValue("Rotterdam").isSelected)

        corona.performClick()
        // The test waits for the selection to flip before checking that the server now follows
        // Corona.
        idleMainLooperUntil { corona.isSelected }
        assertEquals(true, server.isFollowing("topics/corona"))
    }
}
