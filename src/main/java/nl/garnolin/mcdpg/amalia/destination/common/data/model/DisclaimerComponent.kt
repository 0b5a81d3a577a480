package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * A fixed disclaimer text on a page.
 */
@Serializable
data class DisclaimerComponent(
    override val componentName: String,
    val text: String? = null
) : Component()
