package app.advertising.privivan

import advertising.config.AdConfig
import be.pellatix.advertising.banner.base.model.Consents

/**
 * Builds [AdConfig.Privivan] from a static config of type [StaticConfig], the consents, the
 * client's targeting and the reader's user ids.
 */
interface PrivivanAdBuilder<in StaticConfig> {
    fun build(
        config: StaticConfig,
        consents: Consents?,
        clientTargeting: Map<String, String>,
        userIds: Map<String, String>,
    ): AdConfig.Privivan
}
