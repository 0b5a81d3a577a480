/*
 * Holds the enabled queue features, set through a DSL Builder that starts with an empty registry.
 * Each call to features builds a new registry and replaces the old one, so only the block from the
 * last call takes effect.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

public class AmaliaAudioQueueSettings internal constructor(
    val features: AmaliaModuleFeatureRegistry<AmaliaAudioQueueFeature>
) : AmaliaModuleSettings {

    @AmaliaModuleDsl
    public class Builder {
        private var features: AmaliaModuleFeatureRegistry<AmaliaAudioQueueFeature> =
            AmaliaModuleFeatureRegistry(emptySet())

        public fun build(): AmaliaAudioQueueSettings = AmaliaAudioQueueSettings(
            features = features
        )

        public fun features(
            featuresBuilder: AmaliaModuleFeatureRegistry.Builder<AmaliaAudioQueueFeature>.() -> Unit
        ) {
            // A fresh registry builder is used each time, so features from earlier calls are
            // dropped, not merged.
            features = AmaliaModuleFeatureRegistry.Builder<AmaliaAudioQueueFeature>()
                .apply(featuresBuilder)
                .build()
        }
    }
}
