package nl.garnolin.mcdpg.amalia.assets.strings

import nl.garnolin.mcdpg.amalia.assets.strings.providers.StringProviderFr
import nl.garnolin.mcdpg.amalia.assets.strings.providers.StringProviderNl
import nl.garnolin.mcdpg.amalia.model.AmaliaSdkLocale
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * Factory for creating localized string providers.
 *
 * This factory maintains single instances of each locale-specific provider
 * and returns the appropriate one based on the provided settings.
 */
class AmaliaStringProviderFactory {
    /**
     * Both providers are built once per factory, so repeated calls return the same instance for a
     * locale rather than a new one.
     */
    private val localeStringProviderNl = StringProviderNl()
    private val localeStringProviderFr = StringProviderFr()

    /**
     * Creates a string provider for a specific locale.
     *
     * @param locale The desired locale
     * @return The localized string provider for the specified locale
     */
    fun createFromLocale(locale: AmaliaSdkLocale): StringProvider =
        when (locale) {
            // The when has no else branch, so a new AmaliaSdkLocale value will not compile until
            // it is mapped here.
            AmaliaSdkLocale.NL -> localeStringProviderNl
            AmaliaSdkLocale.FR -> localeStringProviderFr
        }

    /**
     * Creates a string provider based on SDK settings.
     *
     * @param settings SDK settings containing locale information
     * @return The localized string provider matching the locale in settings
     */
    fun createFromSettings(settings: AmaliaSdkSettings): StringProvider = createFromLocale(settings.amaliaLocale)
}
