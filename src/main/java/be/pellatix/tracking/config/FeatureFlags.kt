/*
 * Snowplow is enabled exactly when the init config has a snowplow section.
 */
package be.pellatix.tracking.config

data class FeatureFlags(
    val snowplowEnabled: Boolean
) {
    companion object Factory {
        fun create(initConfig: InitConfig?): FeatureFlags =
            FeatureFlags(snowplowEnabled = initConfig?.snowplow != null)
    }
}
