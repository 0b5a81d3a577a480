package nl.garnolin.mcdpg.amalia.player.modern.ad

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The ad module's settings; it has none of its own yet, the ad settings come from the ad service.
 */
public class AmaliaPlayerModernAdSettings : AmaliaModuleSettings {

    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaPlayerModernAdSettings = AmaliaPlayerModernAdSettings()
    }
}
