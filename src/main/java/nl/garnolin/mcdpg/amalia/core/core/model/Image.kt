/*
 * Describes an image by a base URL and query parameters, and builds its request URL on demand. The
 * parameters are appended as query values, and a width "w" is chosen from a fixed set of steps.
 * The result is cached in builtUrl. toMap and toString expose the source fields but not the cached
 * URL.
 */
package nl.garnolin.mcdpg.amalia.core.core.model

import android.net.Uri
import java.io.Serializable
import nl.garnolin.mcdpg.amalia.core.ext.log

data class Image(
    var alt: String = "",
    var src: String = "",
    var baseUrl: String = "",
    var params: HashMap<String, Any>,
    var builtUrl: String? = null
) : Emittable, Serializable {

    companion object {

        private const val MAX_PREDEFINED_WIDTH = 1100

        private const val INCREMENTAL = 100

        /**
         * Widths run 1100, 1000 and so on down to 0 inclusive, in descending order, so the first
         * width not above the desired one is found first.
         */
        val PREDEFINED_WIDTHS by lazy {
            IntProgression.fromClosedRange(
                rangeStart = MAX_PREDEFINED_WIDTH,
                rangeEnd = 0,
                step = -INCREMENTAL
            )
        }

        private const val DEFAULT_DESIRED_WIDTH = 720
    }

    // Uses the first predefined width not above the desired width, plus one step
    private fun Uri.Builder.appendWidthParameter(desiredWidth: Int): Uri.Builder {
        if (desiredWidth > 0) {
            var hasMatched = false
            // For example, a desired width of 750 first matches 700 and yields 800, 2000 yields
            // 1200, and 50 matches 0 and yields 100; because 0 is in the list, every positive
            // width matches.
            val matchingWidth = PREDEFINED_WIDTHS.mapNotNull { width ->
                if (desiredWidth >= width) {
                    // Once a width has matched, hasMatched makes every later, smaller width map to
                    // null, so only the first match produces a value.
                    when (hasMatched) {
                        true -> null
                        else -> {
                            hasMatched = true
                            width + 100
                        }
                    }
                } else null
            }.firstOrNull().also {
                if (it == null) hasMatched = false
            }

            matchingWidth?.run {
                if (hasMatched)
                    this@appendWidthParameter.appendQueryParameter("w", "$this")
            }
        } else {
            // A zero or negative width, including the default of -1, falls back to 720.
            this.appendQueryParameter("w", "$DEFAULT_DESIRED_WIDTH")
        }

        return this
    }

    fun buildUrl(desiredWidth: Int = -1): String {
        // Once builtUrl is non-empty, later calls return it unchanged, even when they pass a
        // different desiredWidth.
        return when (builtUrl.isNullOrEmpty()) {
            true -> {
                // On any exception the error is logged and an empty string is returned; builtUrl
                // stays unset, so the next call tries again.
                try {
                    Uri.parse(baseUrl)
                        .buildUpon()
                        .apply {
                            // Entries with a null value are skipped, and the rest are appended in
                            // their string form.
                            params.keys.forEach { key ->
                                val value = params[key] ?: return@forEach

                                this.appendQueryParameter(key, "$value")
                            }
                        }
                        .appendWidthParameter(desiredWidth)
                        .build().toString().also {
                            builtUrl = it
                        }
                } catch (e: Exception) {
                    "".also { _ ->
                        log("Something went wrong: ${e.message}")
                    }
                }
            }

            else -> builtUrl.orEmpty()
        }
    }

    /**
     * builtUrl is left out, so the map carries only the inputs needed to rebuild the URL.
     */
    override fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "alt" to alt,
            "baseUrl" to baseUrl,
            "params" to params,
            "src" to src
        )
    }

    override fun toString(): String {
        return "Image(alt= '$alt', src='$src', baseUrl='$baseUrl', params=$params)"
    }
}
