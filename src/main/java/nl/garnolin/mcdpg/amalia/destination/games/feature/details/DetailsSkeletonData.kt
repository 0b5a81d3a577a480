package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

/**
 * Fixed sample details, with lorem ipsum for the text fields.
 */
object DetailsSkeletonData {
    /**
     * Built on first access and then reused, so every later read returns the same instance.
     */
    val details: GameDetails by lazy {
        // The game and its only publication share the id "1337". The large cover has an empty
        // source and title, and there is a single variant with default 0.
        GameDetails(
            id = "1337",
            name = "urn:garnolin:entertainment:games:game/1337",
            information = GameInformation(
                title = AmaliaLoremIpsum.short,
                description = AmaliaLoremIpsum.long,
                largeCoverImage = Image(
                    source = "",
                    title = "",
                ),
            ),
            variants = GameVariants(
                default = 0,
                items = listOf(
                    GameVariant(
                        id = "1",
                        name = "Easy",
                        publications = listOf(
                            GamePublicationItem(
                                id = "1337",
                                title = AmaliaLoremIpsum.short,
                                coverImage = Image(
                                    source = "icon.png",
                                    title = "Checkers",
                                ),
                                largeCoverImage = Image(
                                    source = "largeIcon.png",
                                    title = "Checkers",
                                ),
                                description = AmaliaLoremIpsum.short,
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle,
                                isSolution = false,
                            ),
                        ),
                    ),
                ),
            ),
            isNewInFeed = false,
        )
    }
}
