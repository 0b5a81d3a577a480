package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * Component that is used as a fallback when parsing.
 *
 * @constructor
 *   Create new instance of [UnknownComponent]
 *
 * @param componentName Name of the component.
 */
@Serializable
data class UnknownComponent(
    override val componentName: String,
) : Component()
