/*
 * Turns the init config into one on/off flag per user-profile service.
 */
package be.pellatix.advertising.userprofile.config

data class FeatureFlags(
    val altetraEnabled: Boolean,
    val inHouseDataEnabled: Boolean
) {
    companion object Factory {
        /**
         * A null config turns every flag off.
         */
        fun create(initConfig: InitConfig?): FeatureFlags = FeatureFlags(
            altetraEnabled = initConfig?.altetra != null,
            inHouseDataEnabled = initConfig?.inHouseData != null
        )
    }
}
