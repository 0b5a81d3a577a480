/*
 * Applies a "recommendation" prop to RecommendationsView through the view manager from
 * SdkReactPackage, against a local FollowablesServer that knows one brand and a fixed block. For a
 * known brand, the rendered texts show the block's headings, with each teaser placed under its
 * brand's name. For an unknown brand, the view ends up gone and empty.
 */
package nl.pellatix.recommendations.wrapper

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import base.SdkReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import followablesbackend.FollowablesServer
import nl.pellatix.core.network.ApiClient
import nl.pellatix.recommendations.model.Brand
import nl.pellatix.recommendations.model.BrandsList
import nl.pellatix.recommendations.model.ForYouBlock
import nl.pellatix.recommendations.widget.RecommendationsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.idleMainLooperUntil
import testutil.texts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecommendationsViewManagerTest {

    /**
     * Only the brand id "ad" is known to this server.
     */
    private val server = FollowablesServer(
        brands = BrandsList(listOf(Brand("ad", "Algemeen Dagblad", Brand.ImageStyle("brands/ad.png")))),
        block = ForYouBlock.block,
    ).start()
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val reactContext = ReactApplicationContext(application)
    /**
     * One view per test instance, shared between show and the assertions.
     */
    private val view = RecommendationsView(ThemedReactContext(reactContext, application))

    @After
    fun stop() = server.close()

    /**
     * Sets the base URL, applies the props, and then waits until the view has settled either way.
     */
    private fun show(brandId: String) {
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
        // The manager as the program's React Native package registers it.
        SdkReactPackage().createViewManagers(reactContext).filterIsInstance<RecommendationsViewManager>().single().updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("recommendation",
            JavaOnlyMap.of("userId", "reader", "brandId", brandId, "theme", "light"))))
        // The wait ends after two requests, once the view has either added children or stopped
        // being visible. This covers both the shown and the hidden outcome.
        idleMainLooperUntil { server.requests.size >= 2 && (view.childCount > 0 || view.visibility != View.VISIBLE) }
        // The extra pause and idle let work posted after the last answer run before the assertions
        // read the view.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheBlockWithEachTeaserUnderItsBrandsName() {
        show("ad")

        val texts = texts(view)
        // The first text on screen is the upper-case heading.
        assertEquals("VOOR JOU", texts.first())
        assertTrue(texts.contains("Voor jou"))
        assertTrue(texts.contains("Omdat je Rotterdam volgt"))
        // The brand name sits directly before each teaser title, so the index minus one must be
        // "Algemeen Dagblad".
        val teaser = texts.indexOf("Berghuis moet Feyenoord nu op sleeptouw nemen")
        assertEquals("Algemeen Dagblad", texts[teaser - 1])
    }

    @Test
    fun aBrandTheBackendDoesNotKnowHidesTheWidget() {
        // "unknown" is not in the server's brand list.
        show("unknown")

        // The view both hides itself and removes or never adds children.
        assertEquals(View.GONE, view.visibility)
        assertEquals(0, view.childCount)
    }
}
