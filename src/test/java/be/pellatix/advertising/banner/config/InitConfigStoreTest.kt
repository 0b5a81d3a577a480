/*
 * Checks InitConfigStore's per-platform cache file under context.cacheDir, its bundled default
 * config, and that HeaderBiddingDispatcher passes Criteo settings on to the Criteo SDK. The
 * fetched-config test needs the order save, load, clear. The damaged-cache test writes the cache
 * file by hand at the path the store reads.
 */
package be.pellatix.advertising.banner.config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import be.pellatix.advertising.banner.model.Size
import criteo.CriteoSdk
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InitConfigStoreTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * ignoreUnknownKeys lets configs with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val platform = Platform("algemeendagblad")
    private val store = InitConfigStore(context, platform, json)

    private val criteo = InitConfig.HeaderBidding.Criteo(
        networkId = 42,
        keywords = listOf("top", "mid"),
        sizes = listOf(Size(320f, 50f), Size(300f, 250f)),
    )

    @Test
    fun fetchedConfigIsCachedAndTheBundledOneIsTheFallback() {
        // A fresh store has nothing cached.
        assertNull(store.loadCachedConfig())
        // algemeendagblad ships a bundled config; the assertion operator fails the test if it is
        // missing.
        val bundled = store.loadDefaultConfig()!!
        assertEquals(FeatureFlags(true, true, false, false, false), FeatureFlags.fromInitConfig(bundled))

        val fetched = InitConfig(brandDomain = "example.test", melsadex = InitConfig.Melsadex("p1"), headerBidding = criteo)
        store.saveConfig(context, InitConfigModel(fetched))
        // A saved config loads back equal to the one saved.
        assertEquals(fetched, store.loadCachedConfig())

        store.clearCache(context)
        assertNull(store.loadCachedConfig())
    }

    @Test
    fun aDamagedCacheGivesNoConfig() {
        // The cache lives at advertisingsdk/init_config/<platform>.json under the cache directory.
        val dir = File(context.cacheDir, "advertisingsdk/init_config/").apply { mkdirs() }
        // Truncated JSON stands in for a damaged file.
        File(dir, "algemeendagblad.json").writeText("{\"initConfig\": ")
        // A file that does not parse gives null rather than an exception.
        assertNull(store.loadCachedConfig())
        // A platform with no bundled file gives no default config.
        assertNull(InitConfigStore(context, Platform("unknown"), json).loadDefaultConfig())
    }

    @Test
    fun criteoHeaderBiddingWarmsUpEveryKeywordWithAllSizes() {
        val sdk = CriteoSdk()
        val dispatcher = HeaderBiddingDispatcher(listOf(CriteoHeaderBidding(sdk)))
        // A null header-bidding config leaves the SDK without a network id.
        dispatcher.dispatch(context, null)
        assertNull(sdk.networkId)

        dispatcher.dispatch(context, criteo)
        assertEquals(42, sdk.networkId)
        assertEquals(setOf("top", "mid"), sdk.adUnits.keys)
        // Every keyword gets both sizes in the served order: 320×50, then 300×250.
        assertTrue(sdk.adUnits.values.all { sizes -> sizes.map { it.width to it.height } == listOf(320f to 50f, 300f to 250f) })
    }
}
