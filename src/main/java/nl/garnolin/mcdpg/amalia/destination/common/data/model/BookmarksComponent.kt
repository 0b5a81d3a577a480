/*
 * Serializable component holding its name and an optional title, which is null when omitted.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BookmarksComponent(
    override val componentName: String,
    val title: String? = null
) : Component()
