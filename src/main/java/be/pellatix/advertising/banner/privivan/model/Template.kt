/*
 * A serializable template string paired with condition groups, which default to empty.
 */
package be.pellatix.advertising.banner.privivan.model

import be.pellatix.advertising.banner.model.Condition
import kotlinx.serialization.Serializable

@Serializable
data class Template(
    val template: String,
    val conditions: List<List<Condition>> = emptyList()
)
