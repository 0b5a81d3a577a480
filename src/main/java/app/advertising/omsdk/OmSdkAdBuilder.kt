package app.advertising.omsdk

import advertising.config.AdConfig

/**
 * Builds [AdConfig.OpenMeasurement] from a static config of type [StaticConfig].
 */
interface OmSdkAdBuilder<in StaticConfig> {
    fun build(config: StaticConfig): AdConfig.OpenMeasurement
}
