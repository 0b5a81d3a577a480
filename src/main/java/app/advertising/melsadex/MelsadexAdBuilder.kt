package app.advertising.melsadex

import advertising.config.AdConfig

/**
 * Builds [AdConfig.Melsadex] from a static config of type [StaticConfig].
 */
interface MelsadexAdBuilder<in StaticConfig> {
    fun build(config: StaticConfig): AdConfig.Melsadex
}
