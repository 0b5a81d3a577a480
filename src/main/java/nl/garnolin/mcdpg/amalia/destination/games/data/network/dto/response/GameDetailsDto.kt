/*
 * Decodes a game's details: its variants, each holding publications with icons and flags. A
 * missing introduction decodes as empty and a missing selectedVariantIndex as 0.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class GameDetailsDto(
    val id: String,
    val title: String,
    val introduction: String = "",
    val selectedVariantIndex: Int = 0,
    val variants: List<Variant>,
) {
    @Serializable
    data class Variant(
        val variantId: String,
        val name: String,
        val publications: List<Publication>,
    )

    /**
     * Only the IDs, names and both icons are required; absent flags decode as false and absent
     * completion text as empty.
     */
    @Serializable
    data class Publication(
        val publicationId: String,
        val name: String,
        val icon: ImageDto,
        val largeIcon: ImageDto,
        val isPremium: Boolean = false,
        val isProgressStateSupported: Boolean = false,
        val spotlightCompletionText: String = "",
    )
}
