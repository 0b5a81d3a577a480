package nl.garnolin.mcdpg.amalia.common.view

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
class AmaliaCommonViewSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaCommonViewSettings = AmaliaCommonViewSettings()
    }
}
