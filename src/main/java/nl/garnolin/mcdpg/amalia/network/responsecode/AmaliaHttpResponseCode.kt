package nl.garnolin.mcdpg.amalia.network.responsecode

/**
 * HTTP response status codes, by class.
 */
object AmaliaHttpResponseCode {
    /** The class of a status code: its first digit. */
    enum class Class(private val range: IntRange) {
        Informational(100..199),
        Success(200..299),
        Redirection(300..399),
        ClientError(400..499),
        ServerError(500..599);

        companion object {
            fun of(code: Int): Class? = entries.firstOrNull { code in it.range }

            fun isClientError(code: Int): Boolean = of(code) == ClientError
        }
    }
}
