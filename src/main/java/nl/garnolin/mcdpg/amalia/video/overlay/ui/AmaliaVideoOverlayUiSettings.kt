package nl.garnolin.mcdpg.amalia.video.overlay.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

public class AmaliaVideoOverlayUiSettings(
    public val features: AmaliaModuleFeatureRegistry<MCDPGVideoOverlayFeature>,
    public val theme: MCDPGVideoOverlayTheme,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder(
        private var theme: MCDPGVideoOverlayTheme,
    ) {
        /**
         * If features is never called, no feature is enabled.
         */
        private var features: AmaliaModuleFeatureRegistry<MCDPGVideoOverlayFeature> = AmaliaModuleFeatureRegistry(
            features = emptySet(),
        )

        /**
         * Each call replaces the whole registry. Two calls do not merge, and only the last block
         * counts.
         */
        public fun features(block: AmaliaModuleFeatureRegistry.Builder<MCDPGVideoOverlayFeature>.() -> Unit) {
            features = AmaliaModuleFeatureRegistry.Builder<MCDPGVideoOverlayFeature>().apply(block).build()
        }

        public fun build(): AmaliaVideoOverlayUiSettings {
            return AmaliaVideoOverlayUiSettings(
                features = features,
                theme = theme,
            )
        }
    }
}
