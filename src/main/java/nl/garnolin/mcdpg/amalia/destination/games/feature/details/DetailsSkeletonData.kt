/*
 * Builds one fixed GameDetails value from lorem ipsum text, constant identifiers and constant
 * image file names, with no input and no dependency on loaded data. The object keeps that value in
 * a lazily initialised property, so every reader gets the same instance once it has been created.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Holds no state besides the lazy value and needs no setup or call order before use.
 */
object DetailsSkeletonData {
    /**
     * Built on first read and then cached. The only publication has isPremium false and player
     * state Stateful.Idle; the title and publication name use the short lorem text, while the
     * introduction uses the long one.
     */
    val details: GameDetails by lazy {
        // The game and its only publication share the id "1337", and there is a single variant,
        // selected at index 0.
        GameDetails(
            id = "1337",
            info = GameInformation(
                title = AmaliaLoremIpsum.short,
                introduction = AmaliaLoremIpsum.long,
            ),
            variants = GameVariants(
                selectedVariantIndex = 0,
                items = listOf(
                    GameVariant(
                        variantId = "1",
                        name = "Easy",
                        publications = listOf(
                            GamePublicationItem(
                                publicationId = "1337",
                                name = AmaliaLoremIpsum.short,
                                icon = Image(
                                    src = "icon.png",
                                    alt = "Checkers",
                                ),
                                largeIcon = Image(
                                    src = "largeIcon.png",
                                    alt = "Checkers",
                                ),
                                isPremium = false,
                                spotlightCompletionText = AmaliaLoremIpsum.short,
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle,
                            ),
                        ),
                    ),
                ),
            ),
        )
    }
}
