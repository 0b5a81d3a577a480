/*
 * Declares the games destination as an Amalia module whose settings come from the given themes and
 * the caller's builder block, and which supplies Koin modules and its required module
 * dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.di.getGamesDestinationModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import dependencies.ModuleDependencies
import kotlin.reflect.KClass

class AmaliaDestinationGamesModule(
    themes: MCDPGGamesDestinationThemes,
    settingsConfiguration: AmaliaDestinationGamesSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaDestinationGamesSettings>(
    settings = AmaliaDestinationGamesSettings.Builder(themes).apply(settingsConfiguration).build(),
) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.requiredDependencies()
    override fun provideKoinModules(): List<Module> = getGamesDestinationModules()
    override fun install(context: Context) = Unit
    override fun onRegistered() = Unit
}
