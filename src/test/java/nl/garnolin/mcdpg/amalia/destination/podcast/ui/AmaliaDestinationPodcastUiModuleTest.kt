/*
 * Installs the SDK once with the podcast UI module and the modules it rests on. It then takes
 * three of the module's components from Koin and drives each the way the program does: the home
 * tracking reducer, the tracking properties provider and the share-intent provider. Tracking
 * events are read through an observer added to the global pool after install. Session properties
 * are read from TrackerProperties. The share result is a chooser whose wrapped ACTION_SEND intent
 * carries the link and title.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareIntentProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerHome
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracking.TrackerProperties

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.podcast.ui"])
class AmaliaDestinationPodcastUiModuleTest {

    @Test
    fun installedDestinationTracksItsPagesSharesAndReaderProperties() {
        // 0xFF102030 exceeds Int's range, so Kotlin reads it as a Long. toInt keeps the low 32
        // bits, giving a negative Int with the same ARGB bits. The same color is used for both
        // color arguments.
        val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
        val sdkSettings = AmaliaSdkSettings.Builder("brand").apply {
            // "ad" is the first tracking property, and it later appears as brandShort.
            // isLoggedInProvider always answers true, which becomes loggedIn.
            tracking = AmaliaSdkSettings.TrackingSettings(
                trackingProperties = AmaliaSdkSettings.TrackingSettings.TrackingProperties("ad", "app"),
                isLoggedInProvider = { true },
            )
        }.build()
        // Installs the module list as given. EmptyLogger keeps Koin silent.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            sdkSettings,
            listOf(
                AmaliaUtilKotlinModule {},
                AmaliaUtilPlatformModule {},
                AmaliaTrackingModule {},
                AmaliaMonitoringModule({ null }) {},
                AmaliaCommonActivityModule {},
                AmaliaCommonComposeModule {},
                AmaliaCommonDataModule {},
                AmaliaCommonViewModule {},
                AmaliaDestinationPodcastUiModule(color, color, object : MCDPGPodcastDestinationNavigator {
                    // This navigator does nothing; the test never opens the list.
                    override fun openMyList() = Unit
                }) {},
            ),
            koinLogger = EmptyLogger(),
        )
        val events = mutableListOf<MCDPGTrackingEvent>()
        // The observer is added after install, on the process-wide pool, so it hears only the
        // events triggered below.
        MCDPGTrackingObserverPoolProvider.getInstance().addObserver { events += it }
        // The installed SDK's Koin, from which each component is taken as the program's code takes
        // it.
        val koin = AmaliaKoinContext.instance.requireKoin("test")

        // The home page's tracking, as HomeViewModel gets it: the page view, then a click on the
        // second album of a section, whose list title is made from the section title.
        val home = koin.get<PodcastDestinationInteractionTrackingReducerHome>()
        home.onPageLoad()
        // "Top Podcasts" becomes the listTitle "audio-list_top-podcasts": lowercased, spaces to
        // hyphens, with the "audio-list_" prefix.
        home.onPodcastAlbumClick("s9", 1, 2, "Top Podcasts")
        // With a null list title, the listTitle is built from the number passed third instead,
        // giving "audio-list_3".
        home.onEpisodeClick("e1", 0, 3, null)
        // One screen_info for the page load, then one teaser_click per click, in call order.
        assertEquals(listOf("screen_info", "teaser_click", "teaser_click"), events.map { it.name })
        // All three events share the source "podcast_destination".
        assertEquals(setOf("podcast_destination"), events.map { it.source }.toSet())
        assertEquals("audio-list_top-podcasts", events[1].parameters["listTitle"])
        // An album click marks its list as "audio-series".
        assertEquals("audio-series", events[1].parameters["listType"])
        assertEquals("audio-list_3", events[2].parameters["listTitle"])

        // The router's first step: the reader's properties go to the tracker properties.
        koin.get<PodcastDestinationTrackingPropertiesProvider>().onInit()
        // loggedIn comes from isLoggedInProvider in the SDK's tracking settings.
        assertEquals(true, TrackerProperties.getSessionProperties()["loggedIn"])
        // brandShort comes from the first TrackingProperties argument, "ad".
        assertEquals("ad", TrackerProperties.getSessionProperties()["brandShort"])

        // A share without an image sends the link and title as text.
        val chooser = runBlocking {
            // getShareIntent is a suspend function, so runBlocking is used. With a null image, the
            // share goes out as text only.
            koin.get<ShareIntentProvider>().getShareIntent(ShareRequest("https://news.example/p/1", "Aflevering", null))
        }
        // The returned intent is a chooser wrapping the actual send intent under EXTRA_INTENT. The
        // untyped getParcelableExtra is deprecated but still reads it, and !! fails the test if
        // the extra is missing.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link is the share text.
        assertEquals("https://news.example/p/1", send.getStringExtra(Intent.EXTRA_TEXT))
        // The title travels separately as EXTRA_TITLE.
        assertEquals("Aflevering", send.getStringExtra(Intent.EXTRA_TITLE))
    }
}
