package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Skeleton data for the featured column.
 */
internal object FeaturedSkeletonData {
    /**
     * The getter builds a new list on every access. It holds one GameList of 10 identical items,
     * which is enough to fill a skeleton row. All items share the id "id" and an image with an
     * empty src, because only their size matters for the placeholder.
     */
    val featured: ImmutableList<GameList>
        get() = persistentListOf(
            GameList(
                title = AmaliaLoremIpsum.short, // Make sure these are as wide as the biggest title text.
                items = (1..10)
                    .map {
                        // The lorem ipsum lengths decide how wide the skeleton shapes are drawn.
                        GameListItem(
                            id = "id",
                            title = AmaliaLoremIpsum.short, // Make sure these are as wide as the biggest title text.
                            subtitle = AmaliaLoremIpsum.medium, // Make sure these are as wide as the biggest subtitle text.
                            icon = Image(src = "", alt = ""),
                            isPremium = false,
                        )
                    }
                    .toImmutableList(),
                trackingVariables = GameList.TrackingVariables(
                    slug = "slug",
                ),
            ),
        )
}
