/*
 * Gives the podcast bookmark module an empty settings object, which the module DSL builder returns
 * as a new instance on each build.
 */
package nl.garnolin.mcdpg.amalia.podcast.bookmark

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The podcast bookmark module has nothing to configure.
 */
class AmaliaPodcastBookmarkSettings : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaPodcastBookmarkSettings = AmaliaPodcastBookmarkSettings()
    }
}
