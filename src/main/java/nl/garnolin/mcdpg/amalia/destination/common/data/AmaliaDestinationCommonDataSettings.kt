package nl.garnolin.mcdpg.amalia.destination.common.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationCommonDataModule]; it has nothing to set yet, the builder takes the
 * host app's configure block.
 */
class AmaliaDestinationCommonDataSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaDestinationCommonDataSettings = AmaliaDestinationCommonDataSettings()
    }
}
