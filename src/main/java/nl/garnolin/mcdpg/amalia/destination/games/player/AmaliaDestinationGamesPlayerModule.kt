package nl.garnolin.mcdpg.amalia.destination.games.player

import android.content.Context
import dependencies.ModuleDependencies as AmaliaModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.destination.games.player.di.gamesDestinationPlayerModules
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.MCDPGGameDestinationPlayerThemesData
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Settings are built once, here, before the superclass sees them: the builder starts from
 * themes and the caller's block then adjusts it. The user id provider is called each time it
 * is used.
 */
class AmaliaDestinationGamesPlayerModule(
    private val themes: MCDPGGameDestinationPlayerThemesData,
    internal val userIdProvider: () -> String?,
    settingsConfiguration: AmaliaDestinationGamesPlayerSettings.Builder.() -> Unit
) : AmaliaModule<AmaliaDestinationGamesPlayerSettings>(
    AmaliaDestinationGamesPlayerSettings.Builder(themes)
        .apply(settingsConfiguration)
        .build()
) {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> =
        AmaliaModuleDependencies.defaults()

    override fun provideKoinModules(): List<Module> = gamesDestinationPlayerModules
}
