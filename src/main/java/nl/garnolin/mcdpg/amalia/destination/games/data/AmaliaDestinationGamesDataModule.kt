package nl.garnolin.mcdpg.amalia.destination.games.data

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.destination.games.data.di.gamesDestinationDataSettingsModule
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.AmaliaGamesDestinationBffEnvironment
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

/**
 * The games destination's data: its backend, databases, caches and use cases.
 *
 * @param environment the backend and the brand the destination asks for.
 * @param settingsConfiguration configures the [AmaliaDestinationGamesDataSettings].
 */
class AmaliaDestinationGamesDataModule(
    val environment: AmaliaGamesDestinationBffEnvironment,
    settingsConfiguration: AmaliaDestinationGamesDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaDestinationGamesDataSettings>(
        AmaliaDestinationGamesDataSettings.Builder().apply(settingsConfiguration).build(),
    ) {
    /**
     * For now only the module and its settings: the rest of gamesDestinationDataModule (network,
     * databases, caches, use cases) joins once the data layer compiles.
     */
    override fun provideKoinModules(): List<Module> = listOf(gamesDestinationDataSettingsModule)

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
