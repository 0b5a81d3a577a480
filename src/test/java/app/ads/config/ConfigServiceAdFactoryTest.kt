/*
 * Feeds a static ad config map, as a config service returns it, to ConfigServiceAdFactory and
 * checks the Privivan config it builds. Shared targeting, Android-specific targeting and the
 * client's targeting are merged, with the client winning and null values dropped. Client-side
 * configs whose conditions match then apply edits to the map before it is built: A edits an array
 * item at an index, D deletes a key and N adds one, each at its path.
 */
package app.ads.config

import advertising.config.AdConfig
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ads.Size2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigServiceAdFactoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * The null targeting entry is absent from every expected result, and targetingAndroid's pos
     * replaces the shared one unless the client sends its own.
     */
    private val staticConfig = mapOf(
        "type" to "privivan",
        "memberId" to 9,
        "slotName" to "news_top",
        "inventoryCodeAndroid" to "android_news_top",
        "sizes" to listOf(mapOf("width" to 320, "height" to 50), mapOf("width" to 300, "height" to 250)),
        "targeting" to mapOf("pos" to "top", "section" to "news", "empty" to null),
        "targetingAndroid" to mapOf("pos" to "android-top"),
        "clientSideConfigs" to listOf(mapOf(
            // Either a tablet, or a reader of the sport section.
            "conditions" to listOf(
                listOf(mapOf("comparer" to "eq", "field" to "deviceType", "value" to "tablet")),
                listOf(mapOf("comparer" to "eq", "field" to "targeting:section", "value" to "sport")),
            ),
            "config" to listOf(
                mapOf("kind" to "A", "path" to listOf("sizes"), "index" to 1,
                    "item" to mapOf("kind" to "E", "lhs" to mapOf("width" to 300), "rhs" to mapOf("width" to 728, "height" to 90))),
                mapOf("kind" to "D", "path" to listOf("targeting", "section"), "lhs" to "news"),
                mapOf("kind" to "N", "path" to listOf("targetingAndroid", "layout"), "rhs" to "wide"),
            ),
        )),
    )

    /**
     * Builds the ad without consent data from the static config, the given client targeting and
     * one user id; the cast relies on type selecting Privivan.
     */
    private fun privivan(clientTargeting: Map<String, String>) = ConfigServiceAdFactory()
        .createAdWithoutConsents(context, staticConfig, clientTargeting, mapOf("reader" to "r1")) as AdConfig.Privivan

    @Test
    fun targetingIsMergedAndTheClientWins() {
        // Section news matches no alternative, so both sizes stay and pos takes the client's value
        // over both android-top and top.
        val config = privivan(mapOf("section" to "news", "pos" to "client"))

        assertEquals(9, config.memberId)
        assertEquals("android_news_top", config.inventoryCode)
        assertEquals(listOf(Size2(320, 50), Size2(300, 250)), config.sizes)
        assertEquals(mapOf("pos" to "client", "section" to "news"), config.targeting)
        assertEquals(mapOf("reader" to "r1"), config.userIds)
    }

    @Test
    fun aMatchingClientSideConfigEditsAnArrayItemDeletesAndAddsKeys() {
        // Sport matches: size index 1 becomes 728 by 90, D drops the static section so the
        // client's sport remains, pos falls back to android-top, and N adds layout wide.
        val config = privivan(mapOf("section" to "sport"))

        assertEquals(listOf(Size2(320, 50), Size2(728, 90)), config.sizes)
        assertEquals(mapOf("pos" to "android-top", "section" to "sport", "layout" to "wide"), config.targeting)
    }
}
