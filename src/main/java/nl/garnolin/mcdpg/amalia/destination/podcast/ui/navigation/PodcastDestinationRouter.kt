/*
 * Hosts the podcast section's screen stack in Compose: a navigation controller seeded with the
 * given backstack drives an animated host that shows a Home, series Detail or Episode page for the
 * entry on top. Each page gets callbacks that push entries, go back, start playback, share or open
 * links, and the private helpers below build and start the matching Android intents. One launched
 * effect initialises tracking, then listens for tab reselection and either tells Home to scroll up
 * through a one-slot shared flow or trims the stack back to Home. Back presses from the pages go
 * through onBack, which hands control to onFinish once a single entry is left.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.NavController
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.common.compose.navigation.AmaliaNavTransitionSpec
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailPage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode.PodcastEpisodePage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.HomePage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareIntentProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode

/**
 * Navigation router for the podcast destination.
 *
 * Responsibilities:
 * - Initialize podcast navigation backstack
 * - Handle screen transitions (Home → Detail → Episode)
 * - Return to Home, or scroll Home to the top, when the tab is reselected
 */
@Composable
internal fun PodcastDestinationRouter(
    audioQueue: AmaliaAudioQueueHolder,
    audioIntentFactory: MCDPGAudioIntentFactory,
    /**
     * Provider for the destination tracking properties, initialised when the router is first composed.
     */
    trackingPropertiesProvider: PodcastDestinationTrackingPropertiesProvider,
    /**
     * The initial backstack to use.
     */
    initialBackstack: List<MCDPGPodcastDestinationNavigationDestination>,
    /**
     * Flow that emits when the tab is reselected.
     */
    reselect: Flow<Unit>,
    /**
     * The callback to be executed on back navigation when only one destination is left on the
     * backstack.
     */
    onFinish: () -> Unit,
    /**
     * Navigate to the My List destination.
     */
    navigateToMyList: () -> Unit,
) {
    // Resolved from Koin each time this function recomposes, since the lookup is not wrapped in
    // remember; it is captured by the share callbacks of all three pages.
    val shareIntentProvider: ShareIntentProvider =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get()
    // Captured once per composition and used by the callbacks to start playback, share and browser
    // activities.
    val context = LocalContext.current

    // Navigation controller seeded with the initial backstack
    val navController = rememberNavController(initialBackstack)

    // Tied to this composition, so a share still being prepared is cancelled when the router
    // leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    // Flow to emit scroll-to-top events when re-selecting home tab
    val scrollToTop = remember {
        // With no replay and one extra buffer slot dropping the oldest value, emit never suspends:
        // rapid reselects collapse into one pending scroll, and an emit while Home is not
        // collecting is simply lost.
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    // Setup tracking provider & re-select behavior
    LaunchedEffect(Unit) {
        // Runs before collection starts because collect below suspends for as long as the router
        // stays composed and never returns normally.
        trackingPropertiesProvider.onInit()

        // Keyed on Unit, so this collector starts once and is cancelled only when the router
        // leaves composition, not on recomposition.
        reselect.collect {
            // The last backstack entry is the visible screen; an empty backstack gives null and
            // falls through to the else branch.
            val currentRoute = navController.backstack.entries.lastOrNull()?.destination

            // Reselecting while Home is already visible scrolls its content to the top instead of
            // changing the stack.
            if (currentRoute is MCDPGPodcastDestinationNavigationDestination.Home) {
                scrollToTop.emit(Unit)
            } else {
                // Keeps the nearest Home entry and removes everything above it, so [Home,
                // Detail(s1), Episode(e1)] becomes [Home].
                navController.popUpTo { route ->
                    route is MCDPGPodcastDestinationNavigationDestination.Home
                }
            }
        }
    }

    // Handle back button
    NavBackHandler(navController)

    // Animated host routing between the podcast screens
    AnimatedNavHost(
        controller = navController,
        transitionSpec = AmaliaNavTransitionSpec.get(),
    ) { destination ->
        when (destination) {
            is MCDPGPodcastDestinationNavigationDestination.Home -> {
                // Arguments are positional, so their order must match HomePage's parameters:
                // scroll flow, back, share, play, My List, open episode, open series.
                HomePage(
                    scrollToTop,
                    { onBack(navController, onFinish) },
                    { shareRequest ->
                        onShare(
                            scope = coroutineScope,
                            context = context,
                            shareIntentProvider = shareIntentProvider,
                            shareRequest = shareRequest,
                        )
                    },
                    { episodeId, episodeIds ->
                        onPlayEpisode(
                            audioQueue = audioQueue,
                            audioIntentFactory = audioIntentFactory,
                            context = context,
                            episodeId = episodeId,
                            episodeIds = episodeIds,
                        )
                    },
                    navigateToMyList,
                    { episodeId ->
                        navController.navigateToEpisode(episodeId = episodeId)
                    },
                    { seriesId ->
                        navController.navigateToSeries(seriesId = seriesId)
                    },
                )
            }

            is MCDPGPodcastDestinationNavigationDestination.Detail -> {
                // Positional arguments in DetailPage's order: series id, open episode, back, play,
                // share.
                DetailPage(
                    destination.seriesId,
                    { episodeId ->
                        navController.navigateToEpisode(episodeId = episodeId)
                    },
                    { onBack(navController, onFinish) },
                    { episodeId, episodeIds ->
                        onPlayEpisode(
                            audioQueue = audioQueue,
                            audioIntentFactory = audioIntentFactory,
                            context = context,
                            episodeId = episodeId,
                            episodeIds = episodeIds,
                        )
                    },
                    { shareRequest ->
                        onShare(
                            scope = coroutineScope,
                            context = context,
                            shareIntentProvider = shareIntentProvider,
                            shareRequest = shareRequest,
                        )
                    },
                )
            }

            is MCDPGPodcastDestinationNavigationDestination.Episode -> {
                // The play callback passes no episode list, so onPlayEpisode falls back to its
                // empty default.
                PodcastEpisodePage(
                    destination.episodeId,
                    { onBack(navController, onFinish) },
                    { seriesId ->
                        navController.navigateToSeries(seriesId = seriesId)
                    },
                    { episodeId ->
                        onPlayEpisode(
                            audioQueue = audioQueue,
                            audioIntentFactory = audioIntentFactory,
                            context = context,
                            episodeId = episodeId,
                        )
                    },
                    { shareRequest ->
                        onShare(
                            scope = coroutineScope,
                            context = context,
                            shareIntentProvider = shareIntentProvider,
                            shareRequest = shareRequest,
                        )
                    },
                    { url ->
                        openUrl(context, url)
                    },
                )
            }
        }
    }
}

/**
 * Navigate to episode detail.
 */
private fun NavController<MCDPGPodcastDestinationNavigationDestination>.navigateToEpisode(
    episodeId: String,
) {
    // Pushes a new Episode entry on top, even when the same episode is already on the stack, so
    // back returns to the page that opened it.
    navigate(
        MCDPGPodcastDestinationNavigationDestination.Episode(episodeId),
    )
}

/**
 * Navigate to series detail page.
 */
private fun NavController<MCDPGPodcastDestinationNavigationDestination>.navigateToSeries(
    seriesId: String,
) {
    // Pushes a Detail entry for the series; opening a series from an episode and then another
    // episode keeps stacking entries.
    navigate(
        MCDPGPodcastDestinationNavigationDestination.Detail(seriesId),
    )
}

/**
 * Pop the backstack, or finish when only one destination is left.
 */
private fun onBack(
    navController: NavController<MCDPGPodcastDestinationNavigationDestination>,
    onFinish: () -> Unit,
) {
    // Checks the size before popping so the last entry is never removed: [Home] calls onFinish,
    // while [Home, Detail] pops to [Home]; an empty stack also ends here.
    if (navController.backstack.entries.size <= 1) {
        onFinish()
        return
    }
    // Removes only the top entry and leaves the rest of the stack as it was.
    navController.pop()
}

/**
 * Play episode; only the episode id is used to start playback.
 */
private fun onPlayEpisode(
    audioQueue: AmaliaAudioQueueHolder,
    audioIntentFactory: MCDPGAudioIntentFactory,
    context: Context,
    episodeId: String,
    episodeIds: List<String> = emptyList(),
) {
    // Playback is started by launching the activity that the factory's intent targets, with the
    // podcast-destination playback mode.
    val intent = audioIntentFactory.createPodcastIntent(
        episodeId,
        false,
        MCDPGAudioPlayerPlaybackMode.PodcastDestination,
    )
    // Uses the composition's context, so the player opens on top of the current screen.
    context.startActivity(intent)
}

/**
 * Share series/episode information.
 */
private fun onShare(
    scope: CoroutineScope,
    context: Context,
    shareIntentProvider: ShareIntentProvider,
    shareRequest: ShareRequest,
) {
    // The share intent is built inside the coroutine, and the chooser is started only once it is
    // ready.
    scope.launch {
        // Wrapping the intent in a chooser with a null title makes the system show its app picker
        // with the default heading every time.
        val shareIntent = shareIntentProvider.getShareIntent(shareRequest)
            .let { Intent.createChooser(it, null) }
        context.startActivity(shareIntent)
    }
}

/**
 * Open external URL.
 */
private fun openUrl(
    context: Context,
    url: String,
) {
    // Uri.parse does not validate the string. A link that no installed app opens does nothing.
    try {
        // The ACTION_VIEW intent lets any app registered for the link's scheme handle it, such as
        // a browser for web links.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // No installed app can open this link.
    }
}
