package nl.garnolin.mcdpg.amalia.game.player

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.player.di.gameUiModules
import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Amalia module for the game player.
 *
 * @param linkRouter Router that determines what should be done when a link inside a game is opened.
 */
class AmaliaGamePlayerModule(
    internal val linkRouter: MCDPGGameLinkRouter?,
    propertiesBuilder: AmaliaGamePlayerSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaGamePlayerSettings>(
    AmaliaGamePlayerSettings.Builder().apply(propertiesBuilder).build(),
) {

    /**
     * The game player's Koin definitions are exactly those in gameUiModules, returned as is.
     */
    override fun provideKoinModules(): List<Module> {
        return gameUiModules
    }

    /**
     * Only the default set of required modules is declared; the game player adds no module
     * dependency of its own.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return ModuleDependencies.defaults()
    }

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
