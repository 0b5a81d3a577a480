package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The videos recommended after a production, as the video API sends them; none when the payload
 * has no list.
 */
@Serializable
@Keep
data class Recommendations(
    val videos: List<ProductionInfo>? = null
)
