/*
 * Models a text paragraph as a Component whose content is a required plain string.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ParagraphComponent(
    override val componentName: String,
    val content: String
) : Component()
