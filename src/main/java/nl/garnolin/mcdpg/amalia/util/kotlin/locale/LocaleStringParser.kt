/*
 * Reduces a locale string to its lowercase language part, splitting on hyphen and then on
 * underscore.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.locale

object LocaleStringParser {

    fun extractLanguageFromLocaleString(localeString: String): String {
        // For example, "EN_us-x" gives "en", and a string with neither separator is only
        // lowercased.
        return localeString
            .split("-")
            .first()
            .split("_")
            .first()
            .lowercase()
    }
}
