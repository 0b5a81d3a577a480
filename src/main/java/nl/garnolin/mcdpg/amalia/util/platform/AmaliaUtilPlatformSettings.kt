package nl.garnolin.mcdpg.amalia.util.platform

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
class AmaliaUtilPlatformSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaUtilPlatformSettings = AmaliaUtilPlatformSettings()
    }
}
