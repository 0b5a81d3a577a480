/*
 * Lists the SDK locales with their language codes and looks one up by code.
 */
package nl.garnolin.mcdpg.amalia.model

enum class AmaliaSdkLocale(val language: String) {
    NL("nl"),
    FR("fr");

    companion object {
        private val values = values()

        /**
         * Matches exactly and case-sensitively, so "NL" or "de" returns null.
         */
        fun fromLanguage(language: String): AmaliaSdkLocale? {
            for (locale in values) {
                if (locale.language == language) {
                    return locale
                }
            }

            return null
        }
    }
}
