package nl.garnolin.mcdpg.amalia.video.overlay.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet: the builder exists so the host app can pass a configure block.
 */
public class AmaliaVideoOverlayDataSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaVideoOverlayDataSettings = AmaliaVideoOverlayDataSettings()
    }
}
