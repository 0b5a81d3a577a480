/*
 * Turns video navigation links and favourites into actions. Internal links and favourites push
 * routes onto the given NavController. External links open in a browser tinted with the toolbar
 * background colour. Podcast links go to an optional external router, together with the current
 * activity. Collaborators not passed in are fetched through AmaliaKoinContext.
 * rememberLinkController creates one controller per call site and keeps it across recompositions.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

import dev.olshevski.navigation.reimagined.NavController
import dev.olshevski.navigation.reimagined.navigate

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.External
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.Internal
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.None
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.PodcastDestination
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.PodcastShow
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiSettings
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute.ShowRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationColors
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

internal class VideoDestinationLinkController(
    private val context: Context,
    private val colors: VideoDestinationColors,
    private val navController: NavController<MCDPGVideoDestinationRoute>,
    private val browserIntentRouter: BrowserIntentRouter = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    private val linkParser: VideoDestinationLinkParser = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    private val pageConfigParser: VideoDestinationPageConfigParser = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
    settings: AmaliaDestinationVideoUiSettings = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    /**
     * This is read once at construction. When the settings hold no external router, both kinds of
     * podcast link do nothing.
     */
    private val externalRouter = settings.externalRouter

    /**
     * Each link kind goes to exactly one handler. None links are ignored on purpose.
     */
    fun navigate(link: AmaliaVideoNavLink) {
        when (link) {
            is External -> openExternalLink(link)
            is Internal -> openInternalLink(link)
            is PodcastShow -> openPodcastShowLink(link.id)
            is PodcastDestination -> openPodcastDestination()
            is None -> { /* Link should not be processed */
            }
        }
    }

    fun navigate(favourite: Favourite) {
        // The favourite's mountpoint goes through the page config parser. The ShowRoute then takes
        // its mountpoint and wall type from the parsed config, not from the raw favourite.
        val pageConfig = pageConfigParser.fromMountpoint(favourite.mountpoint)
        navController.navigate(
            ShowRoute(
                favourite.id,
                mountpoint = pageConfig.mountpoint,
                wallType = pageConfig.wallType,
            ),
        )
    }

    private fun openExternalLink(link: External) {
        // The Compose toolbar colour is packed into an ARGB Int before it is handed to the browser
        // router.
        browserIntentRouter.openBrowser(
            context,
            link.to,
            colors.toolbarBackground.toArgb(),
        )
    }

    private fun openPodcastDestination() {
        // The current activity is passed to the router as its first argument.
        AmaliaLifecycle.withActivity { activity ->
            externalRouter?.openPodcastDestination(activity)
        }
    }

    private fun openPodcastShowLink(id: String) {
        // The router call happens only inside the withActivity callback, and it is skipped when
        // externalRouter is null.
        AmaliaLifecycle.withActivity { activity ->
            externalRouter?.openPodcastShow(activity, id)
        }
    }

    private fun openInternalLink(link: Internal) {
        // When the parser returns null, the link is dropped and no navigation happens.
        val route = linkParser.parse(link) ?: return
        navController.navigate(route)
    }
}

@Composable
internal fun rememberLinkController(navController: NavController<MCDPGVideoDestinationRoute>): VideoDestinationLinkController {
    val context = LocalContext.current
    val colors = LocalVideoDestinationColors.current
    // remember has no keys, so the controller keeps the context, colours and navController from
    // the first composition. Later changes to any of them are not picked up until this call leaves
    // the composition.
    return remember { VideoDestinationLinkController(context, colors, navController) }
}
