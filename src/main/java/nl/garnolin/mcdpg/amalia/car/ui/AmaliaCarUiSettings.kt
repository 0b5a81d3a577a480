/*
 * Holds the car UI module's settings, made through a DSL builder whose feature registry starts
 * empty until features is called; build wraps the registry current at that moment.
 */
package nl.garnolin.mcdpg.amalia.car.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

public class AmaliaCarUiSettings(
    public val features: AmaliaModuleFeatureRegistry<AmaliaCarUiFeature>
) : AmaliaModuleSettings {

    @AmaliaModuleDsl
    public class Builder {

        private var features: AmaliaModuleFeatureRegistry<AmaliaCarUiFeature> = AmaliaModuleFeatureRegistry(
            emptySet()
        )

        /**
         * Each call discards the previous registry, so only the last features block takes effect.
         */
        public fun features(featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaCarUiFeature>.() -> Unit) {
            features = AmaliaModuleFeatureRegistry.Builder<AmaliaCarUiFeature>().apply(featuresBuilder).build()
        }

        public fun build(): AmaliaCarUiSettings = AmaliaCarUiSettings(
            features = features
        )
    }
}
