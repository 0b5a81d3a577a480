package nl.garnolin.mcdpg.amalia.model

import nl.garnolin.mcdpg.amalia.core.core.model.Emittable
import kotlinx.serialization.Serializable

/**
 * Ad.kt
 *
 * Bean class for an ad
 */
@Serializable
sealed class Ad private constructor(
    var type: String = TYPE_UNDEFINED,
) : java.io.Serializable, Emittable {
    /**
     * Each subtype overrides this to return its own url; the base falls back to an empty string.
     */
    open fun url(): String = ""
    companion object {
        const val TYPE_UNDEFINED = "undefined"
    }

    /**
     * Bean class for the `tar.get()` ad type
     */
    data class Target(val url: String, val targetEndpoint: TargetEndpoint) : Ad(TYPE) {
        companion object {
            const val TYPE = "tar.get()"
        }

        override fun url(): String = url

        /**
         * The map carries only type and url; targetEndpoint is left out.
         */
        override fun toMap(): HashMap<String, Any?> = hashMapOf(
            "type" to TYPE,
            "url" to url,
        )
    }

    /**
     * Bean class for the `url` ad type
     */
    data class Url(var url: String) : Ad(TYPE) {
        companion object {
            const val TYPE = "url"
        }

        override fun url(): String = url

        override fun toMap(): HashMap<String, Any?> = hashMapOf(
            "type" to TYPE,
            "url" to url,
        )
    }
}
