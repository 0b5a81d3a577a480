package nl.garnolin.mcdpg.amalia.bff.network.client

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
public class AmaliaBffNetworkClientSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaBffNetworkClientSettings = AmaliaBffNetworkClientSettings()
    }
}
