/*
 * Writes an InitConfig through InitConfigStore and checks the SdkConfig that InitConfigHandler
 * resolves at construction, before anything is fetched. With no cache-clear modes the cached
 * config wins. With CacheClearMode.SHIPPED only the bundled config counts, even when a cache is
 * present.
 */
package be.pellatix.advertising.banner.config

import ads.banner2.AdContextHolder
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.advertising.init.AdvertisingEnvironment
import app.advertising.init.CacheClearMode
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InitConfigHandlerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Store and handler use the same platform, so the handler finds the entry that cache() wrote.
     */
    private val platform = Platform("algemeendagblad")

    /**
     * encodeDefaults writes out fields left at their defaults, so the cached JSON is complete.
     */
    private fun cache(config: InitConfig) =
        InitConfigStore(context, platform, Json { encodeDefaults = true }).saveConfig(context, InitConfigModel(config))

    @Test
    fun theStartResolvesTheCachedConfigBeforeAnyFetch() {
        cache(InitConfig(brandDomain = "news.example", melsadex = InitConfig.Melsadex("7"), privivan = InitConfig.Privivan(memberId = 9)))
        val imageLoader = AdContextHolder(context)

        // The empty mode list lets the cached config be used.
        val sdkConfig = InitConfigHandler(context, platform, AdvertisingEnvironment.ACCEPTANCE, emptyList(), imageLoader).sdkConfig

        // This flag set differs from the one the bundled config yields in InitConfigStoreTest, so
        // these flags come from the cached config.
        assertEquals(FeatureFlags(false, true, true, false, false), sdkConfig.featureFlags)
        assertEquals("7", sdkConfig.melsadexPlacementId)
        assertEquals(9, sdkConfig.privivanAdConfig.memberId)
        assertEquals("news.example", sdkConfig.privivanAdConfig.brandDomain)
        // The image loader is handed on as the same instance, not copied or wrapped.
        assertSame(imageLoader, sdkConfig.imageLoader)
        // No performance or tracking settings: neither tracker is handed on.
        assertNull(sdkConfig.performanceTracker)
        assertNull(sdkConfig.trackingEventsManager)
    }

    @Test
    fun shippedUsesOnlyTheBundledConfig() {
        cache(InitConfig(melsadex = InitConfig.Melsadex("7")))

        // SHIPPED is passed with no image loader.
        val sdkConfig = InitConfigHandler(
            context, platform, AdvertisingEnvironment.ACCEPTANCE, listOf(CacheClearMode.SHIPPED), null,
        ).sdkConfig

        assertTrue(sdkConfig.featureFlags.dfpEnabled)
        assertFalse(sdkConfig.featureFlags.melsadexEnabled)
        // The Melsadex placement "7" sitting in the cache is ignored, so no placement id is set.
        assertNull(sdkConfig.melsadexPlacementId)
    }
}
