package nl.garnolin.mcdpg.amalia.game.player

import nl.garnolin.mcdpg.amalia.game.player.gameview.webview.util.AmaliaDebugBitmapLogger
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * The game player's settings; the monitor's screenshots reach debugBitmapLogger when one is set.
 */
class AmaliaGamePlayerSettings internal constructor(
    val debugBitmapLogger: AmaliaDebugBitmapLogger?,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        fun build(): AmaliaGamePlayerSettings = AmaliaGamePlayerSettings(debugBitmapLogger = null)
    }
}
