/*
 * Holds which overlay features are switched on. The value is built through a DSL builder whose
 * registry a features block replaces entirely.
 */
package nl.garnolin.mcdpg.amalia.video.overlay

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

data class AmaliaVideoOverlaySettings(
    val features: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature>,
) : AmaliaModuleSettings {

    @AmaliaModuleDsl
    class Builder {

        /**
         * Starts with no feature enabled, kept unless features is called.
         */
        private var features: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature> =
            AmaliaModuleFeatureRegistry(emptySet())

        /**
         * Each call replaces the registry rather than merging into it. If features is called
         * twice, only the features from the last block remain.
         */
        fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>.() -> Unit) {
            features = AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>().apply(featuresBuilder).build()
        }

        /**
         * Can be called more than once. Each result refers to whichever registry is current at
         * that moment.
         */
        fun build(): AmaliaVideoOverlaySettings =
            AmaliaVideoOverlaySettings(
                features = features,
            )
    }
}
