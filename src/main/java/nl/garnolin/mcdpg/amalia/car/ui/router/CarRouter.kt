/*
 * Resolves an Android Auto browse path into the list of media items to show. route turns the path
 * into a URI with CarUriFactory and matches it against the patterns in a lazily built UriMatcher.
 * The matched code selects one controller. Any failure, including an unmatched path, becomes a
 * single error item from ErrorMediaItemFactory. CarRouteFactory fills the wildcards of these path
 * constants, so changing a pattern here also changes the routes it builds.
 */
package nl.garnolin.mcdpg.amalia.car.ui.router

import android.content.UriMatcher
import androidx.media3.common.MediaItem
import nl.garnolin.mcdpg.amalia.car.ui.controller.HomeController
import nl.garnolin.mcdpg.amalia.car.ui.controller.NewEpisodesController
import nl.garnolin.mcdpg.amalia.car.ui.controller.PodcastDetailController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RadioController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RecentlyPlayedController
import nl.garnolin.mcdpg.amalia.car.ui.controller.RootController
import nl.garnolin.mcdpg.amalia.car.ui.mediaitem.ErrorMediaItemFactory
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

internal class CarRouter(private val rootController: RootController, private val homeController: HomeController, private val newEpisodesController: NewEpisodesController, private val podcastDetailController: PodcastDetailController, private val recentlyPlayedController: RecentlyPlayedController, private val radioController: RadioController, private val errorMediaItemFactory: ErrorMediaItemFactory, private val uriFactory: CarUriFactory) {

    companion object {
        const val PATH_EMPTY = "/empty"
        const val PATH_ROOT = "/"
        const val PATH_HOME = "/home"
        const val PATH_PODCAST_DETAIL = "/podcast/*"
        const val PATH_RECENTLY_PLAYED = "/recently_played"
        const val PATH_RECENTLY_ADDED = "/recently_added"
        const val PATH_EPISODE_PLAY = "/episode/*"
        const val PATH_RADIO = "/radio"
        const val PATH_PLAY_RADIO = "/radio/*"

        /**
         * The codes only need to differ from each other and from UriMatcher.NO_MATCH; their order
         * and gaps carry no meaning.
         */
        private const val CODE_EMPTY = 0
        private const val CODE_ROOT = 10
        private const val CODE_HOME = 20
        private const val CODE_PODCAST_DETAIL = 30
        private const val CODE_RECENTLY_PLAYED = 50
        private const val CODE_NEW_EPISODES = 60
        private const val CODE_PODCAST_PLAY = 40
        private const val CODE_RADIO = 70
        private const val CODE_RADIO_PLAY = 80
    }

    /**
     * Built on first use and reused afterwards. A "*" in a pattern matches any text within a
     * single path segment.
     */
    private val matcher: UriMatcher by lazy {
        val builder = UriMatcher(UriMatcher.NO_MATCH)
        with(builder) {
            addURI(CarUriFactory.AUTHORITY, PATH_EMPTY, CODE_EMPTY)
            addURI(CarUriFactory.AUTHORITY, PATH_ROOT, CODE_ROOT)
            addURI(CarUriFactory.AUTHORITY, PATH_HOME, CODE_HOME)
            addURI(CarUriFactory.AUTHORITY, PATH_RECENTLY_ADDED, CODE_NEW_EPISODES)
            addURI(CarUriFactory.AUTHORITY, PATH_PODCAST_DETAIL, CODE_PODCAST_DETAIL)
            addURI(CarUriFactory.AUTHORITY, PATH_RECENTLY_PLAYED, CODE_RECENTLY_PLAYED)
            addURI(CarUriFactory.AUTHORITY, PATH_EPISODE_PLAY, CODE_PODCAST_PLAY)
            addURI(CarUriFactory.AUTHORITY, PATH_RADIO, CODE_RADIO)
            addURI(CarUriFactory.AUTHORITY, PATH_PLAY_RADIO, CODE_RADIO_PLAY)
            this
        }
    }

    /**
     * Never returns a failure: the caller gets either the controller's items or a one-item list
     * that describes the error.
     */
    suspend fun route(path: String): List<MediaItem> = when (val result = routeToMediaItems(path)) {
        is AmaliaResult.Success -> result.value
        is AmaliaResult.Failure -> listOf(errorMediaItemFactory.create(result.e))
    }

    private suspend fun routeToMediaItems(path: String): AmaliaResult<List<MediaItem>> {
        val uri = uriFactory.createUriFrom(path)
        // Episode and radio play URIs match codes that have no branch here, so browsing them ends
        // in the router failure, as does any path not registered above.
        return when (matcher.match(uri)) {
            CODE_EMPTY -> AmaliaResult.Success(emptyList())
            CODE_ROOT -> AmaliaResult.Success(rootController.get())
            CODE_HOME -> homeController.get()
            CODE_NEW_EPISODES -> newEpisodesController.get()
            // The podcast pattern guarantees two segments, so for "/podcast/42" index 1 is "42".
            CODE_PODCAST_DETAIL -> podcastDetailController.get(uri.pathSegments[1])
            CODE_RECENTLY_PLAYED -> recentlyPlayedController.get()
            CODE_RADIO -> radioController.get()
            else -> AmaliaResult.Failure(AmaliaCarRouterException())
        }
    }

    private class AmaliaCarRouterException : IllegalArgumentException("Route path is invalid")
}
