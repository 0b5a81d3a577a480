package nl.garnolin.mcdpg.amalia.player.common

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Data class representing the settings for the Amalia Player module.
 *
 * This class defines the configuration options for the Amalia Player, including buffer settings,
 * interval values for progression and state updates, and feature flags.
 *
 * @property bufferSettings The settings related to the player's buffer behavior.
 * @property progressionInterval The interval for updating the player's progression.
 * @property stateInterval The interval for updating the player's state.
 * @property features A registry of features that can be enabled for the player.
 */
data class AmaliaPlayerCommonSettings(
    val bufferSettings: BufferSettings,
    val progressionInterval: Long,
    val stateInterval: Long,
    val features: AmaliaModuleFeatureRegistry<AmaliaPlayerCommonFeature>,
) : AmaliaModuleSettings {
    /**
     * With the defaults, progression updates come four times per state update (250 against 1000,
     * in the same unit). Neither the Builder nor build() checks these values, so zero or negative
     * intervals pass through unchanged.
     */
    companion object {
        /**
         * Default values for the progression and state intervals.
         */
        private const val DEFAULT_PROGRESS_INTERVAL = 250L
        private const val DEFAULT_STATE_INTERVAL = 1000L
    }

    /**
     * Builder class for constructing instances of [AmaliaPlayerCommonSettings].
     * This class provides a DSL to configure the settings in a more readable way.
     */
    @AmaliaModuleDsl
    class Builder {
        /**
         * The buffer settings for the player, defaulting to the default [BufferSettings].
         */
        var bufferSettings: BufferSettings = BufferSettings()

        /**
         * The interval for updating the player's progression.
         * Default is [DEFAULT_PROGRESS_INTERVAL].
         */
        var progressionInterval: Long = DEFAULT_PROGRESS_INTERVAL

        /**
         * The interval for updating the player's state.
         * Default is [DEFAULT_STATE_INTERVAL].
         */
        var stateInterval: Long = DEFAULT_STATE_INTERVAL

        /**
         * A registry of features for the player, empty by default.
         */
        private var features: AmaliaModuleFeatureRegistry<AmaliaPlayerCommonFeature> =
            AmaliaModuleFeatureRegistry(emptySet())

        /**
         * Configures the features for the player using the DSL builder.
         *
         * @param featuresBuilder A lambda function to configure the feature registry.
         */
        fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaPlayerCommonFeature>.() -> Unit) {
            // Each call replaces the whole registry instead of merging into it, so only the last
            // features block counts. If features is never called, the registry stays empty and no
            // feature is registered.
            features = AmaliaModuleFeatureRegistry.Builder<AmaliaPlayerCommonFeature>().apply(featuresBuilder).build()
        }

        /**
         * Builds and returns an instance of [AmaliaPlayerCommonSettings] with the configured settings.
         *
         * @return A new instance of [AmaliaPlayerCommonSettings].
         */
        fun build(): AmaliaPlayerCommonSettings =
            AmaliaPlayerCommonSettings(
                bufferSettings = bufferSettings,
                progressionInterval = progressionInterval,
                stateInterval = stateInterval,
                features = features,
            )
    }
}
