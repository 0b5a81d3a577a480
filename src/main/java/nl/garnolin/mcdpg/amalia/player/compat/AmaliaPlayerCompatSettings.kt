package nl.garnolin.mcdpg.amalia.player.compat

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The compat module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
public class AmaliaPlayerCompatSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaPlayerCompatSettings = AmaliaPlayerCompatSettings()
    }
}
