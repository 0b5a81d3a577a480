/*
 * Routes user actions on a news section screen to navigation, deep links, audio playback and
 * analytics. Most public methods take a tap or scroll event, record an analytics event, and then
 * hand off to the NavController or the optional DeepLinkHandler. When that handler is null,
 * deep-link, tab and audio actions do nothing, though their tracking still runs. Refresh requests
 * go through a buffered channel that is exposed as a flow, so collectors receive one element per
 * sendRefresh call.
 */
package app.section

import android.app.Activity
import android.content.Context
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.navigation.ArticleTapEvent
import app.carousel.CarouselPosition
import app.di2.DeepLinkHandler
import app.soltetro.PillNavAttribute
import app.remoteconfig.RemoteConfigUtils
import app.shop.ShopItemAnalytics
import analytics2.AnalyticsService2
import com.dallania.module.network.model.TeaserInfo
import com.pritefen.MainTab
import com.pritefen.R
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute
import com.pritefen.extension.navigateIfDestinationExists
import com.pritefen.extension.toArticleAudioMetadata
import com.pritefen.region.onboarding.OnBoardingRegionFragmentDirections
import com.pritefen.supermenu.news.NewsActions
import com.zenvafen.core.model.data.AudioBundleTeaserItem
import com.zenvafen.core.model.data.TrackingEvents
import kotlin.math.abs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.UUID
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode

class SectionViewModel(
    val sectionKey: String,
    private val navController: NavController,
    private val deepLinkHandler: DeepLinkHandler?,
    val isRegion: Boolean,
    val showTimeStamp: Boolean,
    private val relatedArticlesList: () -> List<String>,
    val uuid: UUID = UUID.randomUUID(),
    private val onTeasersViewed: (List<TeaserInfo>) -> Unit,
    val saveDefaultRegion: () -> Unit,
    val adContext: Context,
) {
    /**
     * Buffered, so sendRefresh suspends only when the buffer is full. receiveAsFlow hands each
     * element to a single collector, not to every collector.
     */
    private val channel = Channel<String>(Channel.BUFFERED)
    val flow = channel.receiveAsFlow()

    /**
     * Public and writable, but this class never reads or updates it, so callers must keep it
     * current.
     */
    var carouselPosition: Int = CarouselPosition.initial()

    private fun openFun() = deepLinkHandler?.openIndex(MainTab.FUN, HashMap())

    private fun trackCarouselSwipe(direction: String) {
        AnalyticsService2.track("carousel_swipe", hashMapOf("event" to "navigation_carousel", "direction" to direction))
    }

    /**
     * The destination label comes from isRegion; the section string is supplied by the caller.
     */
    private fun trackPillBar(
        pillKey: String,
        section: String,
        trending: Boolean,
    ) = AnalyticsService2.trackClicks(
        hashMapOf(
            "pill_bar" to pillKey,
            "section" to section,
            "destination" to if (isRegion) "regio" else "news",
            "trending" to trending,
        ),
    )

    /**
     * A null list does nothing. Entries with a null event are skipped, and a null value map is
     * sent as an empty map.
     */
    private fun trackEvents(trackingEvents: List<TrackingEvents>?) {
        trackingEvents?.forEach { events ->
            events.event?.let { AnalyticsService2.track(it, events.value?.toHashMap() ?: hashMapOf()) }
        }
    }

    fun onTeaserClick(url: String?) {
        url?.let {
            AnalyticsService2.track("teaser_click", hashMapOf("banner" to "button", "destination" to it))
            deepLinkHandler?.handleDeepLink(it.toUri())
        }
    }

    fun openSupermenuNews(navAttr: ArticleTapEvent) = NewsActions.handleTapAttribute(navAttr, relatedArticlesList(), navController, deepLinkHandler)

    fun notifyTeasersViewed(teasersViewed: List<TeaserInfo>) = onTeasersViewed(teasersViewed)

    fun openRegion() = deepLinkHandler?.openIndex(MainTab.REGION, HashMap())

    suspend fun sendRefresh() = channel.send("")

    /**
     * From the settings screen this opens region selection through the generated action. From any
     * other destination, or none, it opens onboarding.
     */
    fun openRegionSelection() {
        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.settingsFragment) {
            navController.navigate(OnBoardingRegionFragmentDirections.actionOnBoardingRegionToSelectRegions())
        } else {
            navController.navigate(R.id.onboardingFragment)
        }
    }

    fun trackShopItem(shopItemAnalytics: ShopItemAnalytics) = AnalyticsService2.trackTeaserClick(shopItemAnalytics.toMap())

    /**
     * The tracked section is the last path segment of a uri that contains "sections":
     * "app/sections/sport" gives "sport". A trailing slash gives an empty segment, and any other
     * uri gives "".
     */
    fun openNewsSection(attr: PillNavAttribute) =
        NewsActions.handleLinkClick(
            title = attr.title,
            uri = attr.uri,
            trending = attr.trending,
            deepLinkHandler = deepLinkHandler,
        ) { sectionName, uri, trending ->
            trackPillBar(
                pillKey = sectionName,
                section = if (uri.contains("sections")) uri.split("/").lastOrNull().orEmpty() else "",
                trending = trending,
            )
        }

    fun isLiveVideoLabelEnabled(): Boolean = RemoteConfigUtils.getBoolean("FEATURE_LIVE_VIDEO_LABEL", "disabled")

    /**
     * Both details variants open the details screen with the route under the "route" key. Home
     * switches to the FUN tab through the deep link handler.
     */
    fun navigateToGames(route: GamesDestinationRoute) {
        when (route) {
            is GamesDestinationRoute.Details.FromHome, is GamesDestinationRoute.Details.Standalone ->
                navController.navigate(R.id.gameDetailsFragment, bundleOf("route" to route))

            GamesDestinationRoute.Home -> openFun()
        }
    }

    fun openUri(uri: String) = deepLinkHandler?.handleDeepLink(uri.toUri())

    /**
     * Always starts at the first item, so items must not be empty or playAudioQueue throws when it
     * reads items[0].
     */
    fun playAudioBundle(items: List<AudioBundleTeaserItem>) {
        playAudioQueue(items, 0)
        AnalyticsService2.track("click", hashMapOf("name" to "bundel afspelen", "type" to "button"))
    }

    fun playAudioQueue(
        items: List<AudioBundleTeaserItem>,
        index: Int,
    ) {
        // The intent starts only when the deep link handler is also an Activity. Otherwise nothing
        // plays, but the tracking below still runs.
        val queuedIntent =
            MCDPGAudioIntentFactory.create().createQueuedArticleAudioIntent(
                items.map { item -> item.toArticleAudioMetadata() },
                index,
                true,
                MCDPGAudioPlayerPlaybackMode.Default,
            )
        (deepLinkHandler as? Activity)?.startActivity(queuedIntent)
        // index must lie within items. Only the tracking events of the selected item are sent.
        trackEvents(items[index].trackingEvents)
    }

    /**
     * Same flow as onTeaserClick, but it reports through trackTeaserClick instead of the generic
     * track call.
     */
    fun onBannerClick(url: String?) {
        url?.let {
            AnalyticsService2.trackTeaserClick(hashMapOf("banner" to "button", "destination" to it))
            deepLinkHandler?.handleDeepLink(it.toUri())
        }
    }

    fun openArticle(navAttr: ArticleTapEvent) = navigateIfDestinationExists(navController, R.id.articleFragment, bundleOf("articleId" to navAttr.articleId))

    fun openUriWithTracking(
        uri: String,
        trackingEvents: List<TrackingEvents>?,
    ) {
        // Tracking is sent before navigation, so it runs even if handling the uri does nothing.
        trackEvents(trackingEvents)
        openUri(uri)
    }

    fun openDossier(dossierId: String) = navController.navigate(R.id.dossierFragment, bundleOf("dossierId" to dossierId))

    fun onPosterClick(
        index: Int,
        targetUrl: String?,
    ) {
        targetUrl?.let {
            AnalyticsService2.trackTeaserClick(hashMapOf("banner" to "poster", "position" to index, "destination" to it))
            deepLinkHandler?.handleDeepLink(it.toUri())
        }
    }

    /**
     * Only moves to an adjacent slide are tracked: 2 to 3 logs "Right", 3 to 2 logs "Left", while
     * 1 to 4 or an unchanged position logs nothing.
     */
    fun onCarouselPositionChanged(
        currentPosition: Int,
        newPosition: Int,
    ) {
        if (abs(currentPosition - newPosition) == 1) {
            if (newPosition > currentPosition) {
                trackCarouselSwipe("Right")
            } else if (newPosition < currentPosition) {
                trackCarouselSwipe("Left")
            }
        }
    }
}
