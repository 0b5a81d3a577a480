/*
 * Maps a deep link string to a navigation destination, or null when it cannot be routed. The
 * shared UriMatcher gives a match code for the URL's path, and parseDeepLink turns that code into
 * a podcasts home route, an episode player or an episode route, using a slug pulled from a fixed
 * path segment.
 */
package app.deeplink2

import android.content.UriMatcher
import android.net.Uri
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute

/**
 * Parses deep link URLs using [UriMatcher] on Android to map incoming URLs to
 * appropriate [DeepLinkDestination] objects for navigation.
 */
class DeepLinkParser {

    private val matcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        // The "*" authority accepts any host. These patterns never compete, because they differ in
        // segment count: "podcasts" has one segment, "podcasts/aflevering/x" three and
        // "podcasts/x" two.
        addURI("*", "podcasts", 1)
        addURI("*", "podcasts/aflevering/*", 2)
        addURI("*", "podcasts/*", 3)
    }

    /**
     * Keeps the text before the first hyphen, so "123-my-episode" gives "123". "-abc" or an empty
     * segment gives "", which is returned as null.
     */
    private fun extractSlug(slug: String): String? {
        val id = slug.split("-").first()
        return if (id.isEmpty()) null else id
    }

    fun parseDeepLink(deepLink: String): DeepLinkDestination? {
        val url = Uri.parse(deepLink)
        val path = url.pathSegments

        return when (matcher.match(url)) {
            1 -> DeepLinkDestination.Destination(MCDPGPodcastDestinationRoute.home)
            2 -> {
                // Code 2 guarantees three segments, so path[2] is the one after "aflevering".
                val slug = extractSlug(path[2]) ?: return null
                DeepLinkDestination.Player(slug)
            }
            3 -> {
                val slug = extractSlug(path[1]) ?: return null
                DeepLinkDestination.Destination(MCDPGPodcastDestinationRoute.getEpisode(slug))
            }
            else -> null
        }
    }
}
