package nl.garnolin.mcdpg.amalia.game.data.domain.model

/**
 * A game of the legacy games API, as the overlay plays it.
 */
data class AmaliaGame(
    val id: String,
    val title: String,
    val url: String,
    val shareUrl: String,
    val thumbnailUrl: String?,
    val isLandscape: Boolean,
    val isPrerollAdsEnabled: Boolean,
    val status: Status,
) {
    enum class Status { Draft, Published, Archived }
}
