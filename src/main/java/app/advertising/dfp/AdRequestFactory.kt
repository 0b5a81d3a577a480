package app.advertising.dfp

import advertising.config.AdConfig
import be.pellatix.advertising.banner.base.model.Consents

/**
 * Build [AdConfig.Dfp] with the given [staticConfig], [consents], [iabConsentString] and [clientTargeting].
 * This [staticConfig] can be of any type, as defined by [StaticConfigType].
 */
interface AdRequestFactory<in StaticConfigType> {
    /**
     * Consents and the consent string may be null. Client targeting is always passed, but it may
     * be empty.
     */
    fun createAdRequest(
        staticConfig: StaticConfigType,
        consents: Consents?,
        iabConsentString: String?,
        clientTargeting: Map<String, String>,
    ): AdConfig.Dfp
}
