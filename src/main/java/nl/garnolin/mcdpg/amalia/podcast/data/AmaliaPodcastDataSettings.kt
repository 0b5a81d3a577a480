/*
 * Empty settings type; its Builder returns a new instance on every build call, with nothing to
 * set.
 */
package nl.garnolin.mcdpg.amalia.podcast.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The podcast data module has nothing to configure.
 */
public class AmaliaPodcastDataSettings : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public fun build(): AmaliaPodcastDataSettings = AmaliaPodcastDataSettings()
    }
}
