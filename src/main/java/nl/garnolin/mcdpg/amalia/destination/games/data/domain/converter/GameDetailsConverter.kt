/*
 * Builds a game's details page model from its response. The public from handles the game and its
 * variants, and the private from overload handles each publication, with both icon sizes going
 * through ImageConverter. The result holds the starting player state only, so the reader's real
 * state has to be merged in later.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response.GameDetailsDto

/**
 * Converting the [GameDetailsDto] within [GameDetails]. A publication whose game reports its
 * progress starts [GamePublicationItem.PlayerState.Stateful.Idle] (the reader's state is added by
 * the use case); any other is [GamePublicationItem.PlayerState.Stateless].
 */
internal class GameDetailsConverter(
    private val imageConverter: ImageConverter,
    private val destinationSettings: AmaliaDestinationGamesDataSettings,
) {
    /**
     * Variants and their publications keep the response order. selectedVariantIndex is passed
     * through unchanged, so whether it lies inside items depends on the response. The map(::from)
     * call resolves to the private overload because its elements are Publication DTOs.
     */
    fun from(dto: GameDetailsDto) = GameDetails(
        id = dto.id,
        info = GameInformation(title = dto.title, introduction = dto.introduction),
        variants = GameVariants(
            selectedVariantIndex = dto.selectedVariantIndex,
            items = dto.variants.map { variant ->
                GameVariant(
                    variantId = variant.variantId,
                    name = variant.name,
                    publications = variant.publications.map(::from),
                )
            },
        ),
    )

    /**
     * Maps one publication, converting the icon and largeIcon separately through the same
     * ImageConverter.
     */
    private fun from(dto: GameDetailsDto.Publication) = GamePublicationItem(
        publicationId = dto.publicationId,
        name = dto.name,
        icon = imageConverter.from(dto.icon),
        largeIcon = imageConverter.from(dto.largeIcon),
        isPremium = dto.isPremium,
        spotlightCompletionText = dto.spotlightCompletionText,
        playerState = if (dto.isProgressStateSupported) {
            // Idle is only the starting point; later Started or Completed states are not produced
            // here.
            GamePublicationItem.PlayerState.Stateful.Idle
        } else {
            // Publications whose game does not report progress get Stateless, which has no
            // sub-states.
            GamePublicationItem.PlayerState.Stateless
        },
    )
}
