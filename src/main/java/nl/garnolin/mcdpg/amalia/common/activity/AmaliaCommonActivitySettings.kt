package nl.garnolin.mcdpg.amalia.common.activity

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
class AmaliaCommonActivitySettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaCommonActivitySettings = AmaliaCommonActivitySettings()
    }
}
