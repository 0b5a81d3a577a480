/*
 * Turns event values into string parameters, dropping nulls and the strings null and undefined,
 * then stripping quotes and dropping entries left empty.
 */
package be.pellatix.advertising.userprofile.builder

object EventsParameterBuilder : Builder<Map<String, Any?>, Map<String, String>> {
    private const val EMPTY_VALUE = ""
    private const val NULL_VALUE = "null"
    private const val UNDEFINED_VALUE = "undefined"
    private val CLEAN_TRAILING_QUOTE_REGEX = Regex("""^"|"$""")

    override fun build(param: Map<String, Any?>): Map<String, String> {
        return param
            // ignore undefined values, string null and real nulls
            .filterValues { it != UNDEFINED_VALUE && it != NULL_VALUE && it != null }
            .mapValues { CLEAN_TRAILING_QUOTE_REGEX.replace(it.value.toString(), "") }
            .filterValues { it != EMPTY_VALUE } // ignore empty values
    }
}
