package app.advertising.disabled

import advertising.config.AdConfig

/**
 * Builds [AdConfig.Disabled], a slot that shows no ad, from a static config of type [StaticConfig].
 */
interface DisabledAdBuilder<in StaticConfig> {
    fun build(config: StaticConfig): AdConfig.Disabled
}
