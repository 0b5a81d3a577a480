/*
 * Holds the SDK configuration as an immutable data class, usually produced by the DSL-marked
 * Builder, whose mutable defaults build() copies into the constructor. On construction the
 * optional locale string is reduced to its language and mapped to an AmaliaSdkLocale, falling back
 * to NL; the language code and a Java Locale follow from that. Logging and tracking options sit in
 * nested classes with defaults.
 */
package nl.garnolin.mcdpg.amalia.sdk

import java.util.Locale
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale
import nl.garnolin.mcdpg.amalia.model.Platform
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.util.kotlin.locale.LocaleStringParser

data class AmaliaSdkSettings(
    val debug: Boolean,
    val brand: String,
    private val locale: String?,
    val omnyStudioOrganisation: String,
    val platform: Platform,
    val logging: LoggingSettings,
    val tracking: TrackingSettings
) {
    // Derived from the language of the given locale string, falling back to the default locale
    // when no locale is given or its language is not supported.
    val amaliaLocale: AmaliaSdkLocale = calculateAmaliaLocale() ?: DEFAULT_LOCALE

    // Java `Locale` used for formatting, constructed from the language.
    val language: String = amaliaLocale.language
    val formatLocale = Locale(language)

    /**
     * Yields null when no locale string is given or when either step of the chain returns null,
     * which lets the initializer apply the default.
     */
    private fun calculateAmaliaLocale(): AmaliaSdkLocale? {
        return this.locale
            ?.let(LocaleStringParser::extractLanguageFromLocaleString)
            ?.let(AmaliaSdkLocale.Companion::fromLanguage)
    }

    private companion object {
        private val DEFAULT_LOCALE = AmaliaSdkLocale.NL
    }

    @AmaliaModuleDsl
    class Builder(val brand: String) {
        var debug: Boolean = false
        var locale: String? = null
        var omnyStudioOrganisation: String = ""
        var platform: Platform = Platform()
        var logging: LoggingSettings = LoggingSettings()
        var tracking: TrackingSettings = TrackingSettings()

        /**
         * Takes the builder's values at call time, so the locale is resolved here through the
         * settings' initializer.
         */
        fun build(): AmaliaSdkSettings =
            AmaliaSdkSettings(
                debug = debug,
                brand = brand,
                locale = locale,
                omnyStudioOrganisation = omnyStudioOrganisation,
                platform = platform,
                logging = logging,
                tracking = tracking
            )
    }

    data class LoggingSettings(val analyticsEnabled: Boolean = false, val adTagsEnabled: Boolean = false)

    data class TrackingSettings(
        val trackingProperties: TrackingProperties? = null,
        val isLoggedInProvider: () -> Boolean = { false }
    ) {
        data class TrackingProperties(val brandShort: String, val product: String)
    }
}
