package app.advertising.disabled

import advertising.config.AdConfig
import be.pellatix.advertising.banner.model.ConfigServiceAdConfig

/**
 * A disabled slot carries nothing over: its ux, performance and ad type are the defaults.
 */
class DefaultDisabledAdBuilder : DisabledAdBuilder<ConfigServiceAdConfig.Disabled> {
    override fun build(config: ConfigServiceAdConfig.Disabled): AdConfig.Disabled = AdConfig.Disabled()
}
