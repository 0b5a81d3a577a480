/*
 * Supplies placeholder game list items for the bundle screen while loading, built once on first
 * access because of the lazy delegate.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

public object BundleSkeletonData {

    /**
     * Six identical items sharing one id, with short and medium lorem ipsum for title and
     * subtitle, a blank image, and no premium flag.
     */
    val items: ImmutableList<GameListItem> by lazy {
        List(size = 6) {
            GameListItem(
                id = "1337",
                title = AmaliaLoremIpsum.short,
                subtitle = AmaliaLoremIpsum.medium,
                icon = Image(
                    src = "",
                    alt = ""
                ),
                isPremium = false
            )
        }.toImmutableList()
    }
}
