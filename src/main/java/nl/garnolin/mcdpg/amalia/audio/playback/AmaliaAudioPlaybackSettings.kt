/*
 * Holds the audio playback module's settings: its enabled features and the drawable resources for
 * the premium and live labels. The Builder is the DSL receiver used by AmaliaAudioPlaybackModule.
 * It starts with no features, a premium label of 0 and the live label drawable. It then turns
 * whatever the block sets into an immutable settings object.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

public class AmaliaAudioPlaybackSettings(
    public val features: AmaliaModuleFeatureRegistry<AmaliaAudioPlaybackFeature>,
    public val premiumLabelImage: Int,
    public val liveLabelImage: Int,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        /**
         * Starts empty, so no feature is on unless `features` is called.
         */
        private var features: AmaliaModuleFeatureRegistry<AmaliaAudioPlaybackFeature> =
            AmaliaModuleFeatureRegistry(
                emptySet(),
            )
        /**
         * Named premiumLabel here but passed to build as premiumLabelImage.
         */
        public var premiumLabel: Int = 0
        public var liveLabelImage: Int = R.drawable.mcdpg_current_audio_live

        public fun build(): AmaliaAudioPlaybackSettings =
            AmaliaAudioPlaybackSettings(
                features = features,
                premiumLabelImage = premiumLabel,
                liveLabelImage = liveLabelImage,
            )

        /**
         * Each call builds a new registry and replaces the previous one, so if it is called twice,
         * only the features from the last call remain.
         */
        public fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioPlaybackFeature>.() -> Unit) {
            val builder = AmaliaModuleFeatureRegistry.Builder<AmaliaAudioPlaybackFeature>()
            builder.featuresBuilder()
            this.features = builder.build()
        }
    }
}
