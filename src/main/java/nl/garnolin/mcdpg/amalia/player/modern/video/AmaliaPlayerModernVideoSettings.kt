package nl.garnolin.mcdpg.amalia.player.modern.video

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The modern video player module's settings; it has none of its own yet.
 */
public class AmaliaPlayerModernVideoSettings : AmaliaModuleSettings {

    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaPlayerModernVideoSettings = AmaliaPlayerModernVideoSettings()
    }
}
