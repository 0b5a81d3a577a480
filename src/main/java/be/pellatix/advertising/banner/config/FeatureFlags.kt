package be.pellatix.advertising.banner.config

/**
 * Derives on/off switches from which sections an init config carries, and the factory is the way
 * one gets built from a config.
 */
data class FeatureFlags(
    val dfpEnabled: Boolean,
    val privivanEnabled: Boolean,
    val melsadexEnabled: Boolean,
    val criteoEnabled: Boolean,
    val openMeasurementEnabled: Boolean
) {
    companion object FeatureFlagsFactory {
        /**
         * Each flag is true only when its section is non-null, so a null config gives all five
         * flags false.
         */
        fun fromInitConfig(initConfig: InitConfig?): FeatureFlags {
            return FeatureFlags(
                dfpEnabled = initConfig?.dfp != null,
                privivanEnabled = initConfig?.privivan != null,
                melsadexEnabled = initConfig?.melsadex != null,
                criteoEnabled = initConfig?.criteo != null,
                openMeasurementEnabled = initConfig?.openMeasurement != null
            )
        }
    }
}
