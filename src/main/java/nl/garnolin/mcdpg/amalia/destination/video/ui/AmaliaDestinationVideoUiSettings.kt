package nl.garnolin.mcdpg.amalia.destination.video.ui

import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationExternalRouter
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * externalRouter and feedbackLauncher stay null unless the builder sets them.
 */
public class AmaliaDestinationVideoUiSettings(
    public val externalRouter: MCDPGVideoDestinationExternalRouter?,
    public val feedbackLauncher: MCDPGVideoDestinationFeedbackLauncher?,
    public val features: AmaliaModuleFeatureRegistry<MCDPGVideoDestinationFeature>
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        /**
         * Used as-is when features { } is never called.
         */
        private var features = AmaliaModuleFeatureRegistry<MCDPGVideoDestinationFeature>(emptySet())
        public var router: MCDPGVideoDestinationExternalRouter? = null
        public var feedbackLauncher: MCDPGVideoDestinationFeedbackLauncher? = null

        public fun features(builder: AmaliaModuleFeatureRegistry.Builder<MCDPGVideoDestinationFeature>.() -> Unit) {
            // Each call replaces the whole registry rather than merging, so only the last features
            // block takes effect.
            features = AmaliaModuleFeatureRegistry.Builder<MCDPGVideoDestinationFeature>().apply(builder).build()
        }

        /**
         * The builder's router property becomes externalRouter, and the values are read at the
         * moment build is called.
         */
        public fun build(): AmaliaDestinationVideoUiSettings = AmaliaDestinationVideoUiSettings(
            externalRouter = router,
            feedbackLauncher = feedbackLauncher,
            features = features
        )
    }
}
