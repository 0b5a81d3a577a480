/*
 * Describes a serializable media content kind, identified only by its type string.
 */
package nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype

import java.io.Serializable

import nl.garnolin.mcdpg.amalia.model.Emittable

interface ContentType: Emittable, Serializable {
    /**
     * The type of the ContentType
     */
    val type: String

    /**
     * Default emission builds a new map with a single "type" entry.
     */
    override fun toMap(): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("type", type)
        }
    }
}
