package nl.garnolin.mcdpg.amalia.destination.games.player.di

import Ei.c_2
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import koin.d_2
import koin.e_2

private val amaliaModule =
    c_2.b(false, {
        // Player module as a singleton, looked up in the module registry
        val singleDefinition = ui.a_2(
            Ci.c_2.e.a(),
            AmaliaDestinationGamesPlayerModule::class,
            null,
            {
                // Throws IllegalStateException naming the class when the registry holds no player
                // module, so the module must be registered before this singleton is first needed;
                // a registry entry of another type fails the cast.
                val registry: AmaliaModuleRegistry = b(AmaliaModuleRegistry::class, null, null)
                (registry.get(AmaliaDestinationGamesPlayerModule::class)
                    ?: error("No module registered for ${AmaliaDestinationGamesPlayerModule::class}"))
                    as AmaliaDestinationGamesPlayerModule
            },
            d_2.Singleton,
            emptyList()
        )
        val singleFactory = wi.d_2(singleDefinition)
        f(singleFactory)
        if (e()) {
            i(singleFactory)
        }
        e_2(this, singleFactory)

        // Player settings as a factory, taken from the player module
        val factoryDefinition = ui.a_2(
            Ci.c_2.e.a(),
            AmaliaDestinationGamesPlayerSettings::class,
            null,
            { b<AmaliaDestinationGamesPlayerModule>(AmaliaDestinationGamesPlayerModule::class, null, null).settings },
            d_2.Factory,
            emptyList()
        )
        // The settings are read again from the player module every time they are resolved, so they
        // always reflect that singleton's current value.
        val factoryFactory = wi.a_2(factoryDefinition)
        f(factoryFactory)
        e_2(this, factoryFactory)
    }, 1, null)
private val dataModule = c_2.b(false, dataModuleDeclaration, 1, null)
private val viewModule = c_2.b(false, viewModuleDeclaration, 1, null)

/**
 * Settings resolution needs the player module defined above, so keep amaliaModule loaded with
 * these.
 */
val gamesDestinationPlayerModules = listOf(amaliaModule, dataModule, viewModule)
