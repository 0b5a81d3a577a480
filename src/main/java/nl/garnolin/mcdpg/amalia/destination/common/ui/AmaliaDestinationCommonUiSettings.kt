package nl.garnolin.mcdpg.amalia.destination.common.ui

import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.MCDPGDestinationSpacingProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationCommonUiModule]: the provider of the spacing that the platform
 * needs around a shown destination (a default provider unless the host app sets one).
 */
class AmaliaDestinationCommonUiSettings internal constructor(
    val spacingProvider: MCDPGDestinationSpacingProvider,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        private var spacingProvider: MCDPGDestinationSpacingProvider = MCDPGDestinationSpacingProvider()

        fun setSpacingProvider(spacingProvider: MCDPGDestinationSpacingProvider) {
            this.spacingProvider = spacingProvider
        }

        fun build(): AmaliaDestinationCommonUiSettings = AmaliaDestinationCommonUiSettings(spacingProvider)
    }
}
