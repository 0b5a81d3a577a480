/*
 * Describes a podcast show by title, description and optional image, keyed by its title.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.UUID

@Keep
data class MyChannelsPodcastShow(
    var description: String? = "",
    var image: Image? = null,
    var title: String? = "",
) : IEntity, Serializable, Emittable {
    /**
     * A null title yields a fresh random UUID on every call, so such a show never keeps a stable
     * key.
     */
    override fun key(): String = title ?: UUID.randomUUID().toString()

    @Suppress("UNCHECKED_CAST")
    override fun toMap(): HashMap<String, Any> =
        hashMapOf(
            "title" to title,
            "description" to description,
            "image" to image?.toMap(),
        ) as HashMap<String, Any>
}
