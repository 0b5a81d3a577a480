package nl.garnolin.mcdpg.amalia.destination.common.data.model.assets

import kotlinx.serialization.Serializable

/**
 * Autoplay settings of a video: whether the next video starts by itself.
 */
@Serializable
data class AutoPlayNext(
    val enabled: Boolean = false,
)
