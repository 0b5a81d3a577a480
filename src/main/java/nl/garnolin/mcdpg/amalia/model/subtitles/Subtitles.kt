package nl.garnolin.mcdpg.amalia.model.subtitles

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

@Serializable
class Subtitles : HashMap<String, String>(), Emittable {
    /**
     * Returns this same map rather than a copy, so edits to the result change these subtitles.
     */
    override fun toMap(): HashMap<String, Any?> {
        return this as HashMap<String, Any?> // Safe cast, no Any values ever
    }
}
