/*
 * Describes a serializable link bar component whose only required field is its componentName, with
 * optional content, image, link and count data plus push and favourite flags that default to
 * false.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * Because every field except componentName has a default, input that leaves those keys out still
 * decodes, filling in null or false.
 */
@Serializable
public data class LinkBarComponent(
    override val componentName: String,
    val contentId: String? = null,
    val urn: String? = null,
    val icon: String? = null,
    val image: Image? = null,
    val link: Link? = null,
    val productionCount: Int? = null,
    val pushEnabled: Boolean = false,
    val favouriteEnabled: Boolean = false,
) : Component()
