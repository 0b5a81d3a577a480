package nl.garnolin.mcdpg.amalia.game.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * With the legacy game device id on, games see the device's secure id instead of the shared
 * Amalia device id.
 */
class AmaliaGameDataSettings internal constructor(
    val isLegacyGameDeviceIdEnabled: Boolean,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        private var isLegacyGameDeviceIdEnabled = false

        fun setLegacyGameDeviceId(enabled: Boolean) = apply { isLegacyGameDeviceIdEnabled = enabled }

        fun build(): AmaliaGameDataSettings = AmaliaGameDataSettings(isLegacyGameDeviceIdEnabled)
    }
}
