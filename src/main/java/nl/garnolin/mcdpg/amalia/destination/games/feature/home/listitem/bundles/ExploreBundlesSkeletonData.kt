/*
 * Holds placeholder data for the explore bundles, built from lorem ipsum text and empty image
 * strings instead of loaded content.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * A singleton, so every caller reads the same list instance.
 */
internal object ExploreBundlesSkeletonData {
    /**
     * Built once, on first access, and then reused; Kotlin's default lazy is synchronized, so
     * concurrent first reads get the same list.
     */
    val bundles: ImmutableList<GameBundle> by lazy {
        // A single bundle holding three identical items, with the same id and text, and
        // containsMoreItems set to false.
        listOf(
            GameBundle(
                id = "1",
                title = AmaliaLoremIpsum.short,
                description = AmaliaLoremIpsum.medium,
                items = List(3) { GameListItem("id", AmaliaLoremIpsum.short, AmaliaLoremIpsum.medium, Image("", ""), false) }.toImmutableList(),
                containsMoreItems = false,
                trackingVariables = GameBundle.TrackingVariables(slug = "slug"),
            ),
        ).toImmutableList()
    }
}
