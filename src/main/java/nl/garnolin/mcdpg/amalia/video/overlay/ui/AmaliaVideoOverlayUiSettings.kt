/*
 * Holds the overlay UI settings, which are a feature registry and a theme. They are built through
 * a DSL Builder that keeps the theme it was constructed with.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature

public class AmaliaVideoOverlayUiSettings(
    public val features: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature>,
    public val theme: MCDPGVideoOverlayTheme,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder(
        private var theme: MCDPGVideoOverlayTheme,
    ) {
        /**
         * Starts as an empty registry, so build works even when features is never called.
         */
        private var features: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature> = AmaliaModuleFeatureRegistry(
            features = emptySet(),
        )

        /**
         * Each call builds a fresh registry and replaces the previous one instead of merging, so
         * only the last features block counts.
         */
        public fun features(block: AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>.() -> Unit) {
            features = AmaliaModuleFeatureRegistry.Builder<AmaliaVideoOverlayFeature>().apply(block).build()
        }

        public fun build(): AmaliaVideoOverlayUiSettings {
            return AmaliaVideoOverlayUiSettings(
                features = features,
                theme = theme,
            )
        }
    }
}
