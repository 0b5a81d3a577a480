package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * Marks where the episodes in progress are shown; the items come from the playback history.
 */
@Serializable
data class ContinueListeningComponent(
    override val componentName: String,
    val title: String? = null
) : Component()
