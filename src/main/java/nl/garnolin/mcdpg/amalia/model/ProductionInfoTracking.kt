package nl.garnolin.mcdpg.amalia.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The tracking values the backend hands with a production, by name.
 */
@Serializable
@Keep
data class ProductionInfoTracking(
    val properties: Map<String, String> = emptyMap(),
) : java.io.Serializable
