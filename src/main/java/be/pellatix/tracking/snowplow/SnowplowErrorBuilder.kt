/*
 * Builds error entities that all share one schema, set at construction, and record which kind of
 * failure happened along with the input that caused it.
 */
package be.pellatix.tracking.snowplow

/**
 * Builder class for constructing Snowplow Error objects
 */
class SnowplowErrorBuilder(
    private val errorSchema: String
) {
    fun build(
        errorType: ErrorType,
        method: String? = null,
        originalData: Map<String, Any?>
    ): Error {
        // The result always holds "error" and "originalData", and holds "originalMethod" only when
        // method is neither null nor empty; toMap copies the entries into a read-only map.
        return mutableMapOf<String, Any?>(
            "error" to errorType.description,
        ).apply {
            if (!method.isNullOrEmpty()) {
                this["originalMethod"] = method
            }
            this["originalData"] = originalData
        }
            .toMap()
            .let { Error(errorSchema, it) }
    }

    /**
     * Each subtype supplies the fixed text stored under "error".
     */
    sealed class ErrorType {
        abstract val description: String

        object JsonParsingError: ErrorType() {
            private const val QUOI = "Json Parsing error"

            override val description: String
                get() = QUOI
        }
        object DeepLinkError: ErrorType() {
            private const val QUOI = "Deep link error"

            override val description: String
                get() = QUOI

        }
        object ContextConverterError: ErrorType() {
            private const val QUOI = "Context converter error"

            override val description: String
                get() = QUOI

        }
    }
    data class Error(
        val schema: String,
        val content: Map<String, Any?>
    )

    companion object
}
