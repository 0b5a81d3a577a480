package nl.garnolin.mcdpg.amalia.car.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The car data module has nothing to configure.
 */
public class AmaliaCarDataSettings : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaCarDataSettings = AmaliaCarDataSettings()
    }
}
