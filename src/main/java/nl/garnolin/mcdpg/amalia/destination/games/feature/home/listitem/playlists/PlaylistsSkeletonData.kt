/*
 * Supplies placeholder playlists for the loading layout: a single playlist of five identical games
 * with lorem-ipsum text.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Skeleton data for the playlists: one playlist of placeholder games while they load.
 */
internal object PlaylistsSkeletonData {
    /**
     * The list is built on first access; lazy then returns that same instance to every caller.
     */
    val playlists: ImmutableList<GameList> by lazy {
        persistentListOf(
            GameList(
                title = AmaliaLoremIpsum.short,
                items = List(5) {
                    // All five items share the id "id" and are not premium; they are placeholders
                    // only and stand for no real game.
                    GameListItem("id", AmaliaLoremIpsum.short, AmaliaLoremIpsum.medium, Image("", ""), false)
                }.toImmutableList(),
                trackingVariables = GameList.TrackingVariables(slug = "slug"),
            ),
        )
    }
}
