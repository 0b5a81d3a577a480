package nl.garnolin.mcdpg.amalia.destination.games

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.di.gamesDestinationModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import sf.a_2
import kotlin.reflect.KClass

/**
 * Settings are fixed once at construction: the builder block runs on a Builder seeded with themes,
 * then build() produces the module's settings.
 */
class AmaliaDestinationGamesModule(
    themes: MCDPGGamesDestinationThemes,
    settingsBuilder: AmaliaDestinationGamesSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaDestinationGamesSettings>(
    settings = AmaliaDestinationGamesSettings.Builder(themes).apply(settingsBuilder).build(),
) {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = a_2.a.a()
    override fun provideKoinModules(): List<Module> = gamesDestinationModules
    /**
     * No install or registration work here; everything this module contributes arrives through its
     * Koin modules.
     */
    override fun install(context: Context) = Unit
    override fun onRegistered() = Unit
}
