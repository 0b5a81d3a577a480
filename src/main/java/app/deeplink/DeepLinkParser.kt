/*
 * Turns a deep-link string into a DestinationRoute, or null when it fits no known shape. A
 * UriMatcher that accepts any host picks one of four path shapes by code. `parse` then reads fixed
 * path-segment positions, the fragment's variant entry and the query parameters. From these it
 * builds the home destination, a games-details destination, or a legacy game overlay.
 */
package app.deeplink

import android.content.UriMatcher
import android.net.Uri
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute

class DeepLinkParser {
    /**
     * Authority "*" accepts any host, so only the path selects a code from 1 to 4. Any other path
     * gives NO_MATCH, which parse maps to null.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("*", "fun", 1)
        addURI("*", "fun/spel/*/*", 2)
        addURI("*", "fun/spel/*/*/speel/*/*", 3)
        addURI("*", "fun/*/*", 4)
    }
    /**
     * Matches a whole slug such as "genre12" (prefix genre, id 12) or "g7" (prefix g, id 7). Group
     * 1 holds the prefix and group 2 the digits.
     */
    private val pattern by lazy { Regex("^(genre|g)(\\d+)$") }

    fun parse(deepLink: String): DestinationRoute? {
        val uri = Uri.parse(deepLink)
        val segments = uri.pathSegments
        val matched = uriMatcher.match(uri)
        return when (matched) {
            1 -> {
                DestinationRoute.Destination(GamesDestinationRoute.Home)
            }

            2 -> {
                val itemSlug = segments.getOrNull(3) ?: return null
                val variant = parseVariant(uri)
                val genreDetails = GamesDestinationRoute.Details.FromHome(
                    GamesDestinationRoute.Details.Id(itemSlug, variant)
                )
                DestinationRoute.Destination(genreDetails)
            }

            3 -> {
                val itemSlug = segments.getOrNull(3) ?: return null
                val variant = parseVariant(uri)
                // Index 6 is the last segment of fun/spel/a/b/speel/c/d, here d; the query string
                // supplies its start parameters.
                val publicationSlug = segments.getOrNull(6)
                val publication =
                    publicationSlug?.let { buildPublication(it, uri) }
                val genreDetails = GamesDestinationRoute.Details.FromHome(
                    GamesDestinationRoute.Details.Id(itemSlug, variant, publication)
                )

                DestinationRoute.Destination(genreDetails)
            }

            4 -> {
                // For fun/x/g42~name the slug is g42~name. Text from the first tilde on is
                // dropped, so "g42" reaches the regex; a slug that does not match gives null.
                val slug = segments.getOrNull(2) ?: return null
                val slugItem = parseSlug(slug) ?: return null
                val gameItem = parseGenreOrGame(slugItem, uri) ?: return null
                DestinationRoute.LegacyGameOverlay(gameItem)
            }

            else -> null
        }
    }

    private fun parseSlug(slug: String): String? = slug.split("~").first().takeIf { it.isNotEmpty() }

    private fun buildPublication(gamePublicationId: String, uri: Uri): GamesDestinationRoute.Details.Id.Publication {
        val startParams = parseQueryParams(uri)
        return GamesDestinationRoute.Details.Id.Publication(gamePublicationId, startParams)
    }

    /**
     * Keeps the one decoded value that getQueryParameter returns for each name and skips names
     * that yield null.
     */
    private fun parseQueryParams(uri: Uri): Map<String, String> =
        uri.queryParameterNames.mapNotNull { name ->
            uri.getQueryParameter(name)?.let { name to it }
        }.toMap()

    private fun parseVariant(uri: Uri): String? {
        val fragment = parseFragmentParams(uri)
        return fragment["variant"]?.takeIf { it.isNotBlank() }
    }

    private fun parseGenreOrGame(input: String, uri: Uri): DestinationRoute.LegacyGameOverlay.LegacyOverlayId? =
        pattern.find(input)?.let { matchResult ->
            val id = matchResult.groupValues[2]
            val prefix = matchResult.groupValues[1]
            when (prefix) {
                "genre" -> DestinationRoute.LegacyGameOverlay.LegacyOverlayId.Genre(id)
                "g" -> DestinationRoute.LegacyGameOverlay.LegacyOverlayId.Game(
                    id,
                    parseQueryParams(uri)
                )

                else -> null
            }
        }

    /**
     * Fragment "variant=dark&x" becomes {variant=dark, x=""}. Text after a second "=" is lost, and
     * a repeated key keeps its last value.
     */
    private fun parseFragmentParams(uri: Uri): Map<String, String> {
        return uri.fragment
            ?.split("&")
            ?.associate {
                val parts = it.split("=")
                parts[0] to parts.getOrElse(1) { "" }
            } ?: emptyMap()
    }
}
