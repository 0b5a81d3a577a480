package nl.garnolin.mcdpg.amalia.game.player

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The game player has nothing to set yet: the builder exists so the host app can pass a configure
 * block.
 */
class AmaliaGamePlayerSettings internal constructor() : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaGamePlayerSettings = AmaliaGamePlayerSettings()
    }
}
