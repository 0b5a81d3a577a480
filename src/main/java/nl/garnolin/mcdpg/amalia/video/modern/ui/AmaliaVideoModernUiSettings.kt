package nl.garnolin.mcdpg.amalia.video.modern.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The module has nothing to set yet (its theme is a constructor argument): the builder exists so
 * the host app can pass a configure block.
 */
public class AmaliaVideoModernUiSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaVideoModernUiSettings = AmaliaVideoModernUiSettings()
    }
}
