/*
 * Describes a podcast chapter whose id, name and position are strings; the id serves as its entity
 * key, and toMap emits all three fields.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import java.io.Serializable

data class MyChannelsPodcastChapter(
    var id: String = "",
    var name: String = "",
    var position: String = ""
) : Emittable, Serializable, IEntity {

    override fun key(): String {
        return "$id"
    }

    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "id" to id,
            "name" to name,
            "position" to position
        )
    }
}
