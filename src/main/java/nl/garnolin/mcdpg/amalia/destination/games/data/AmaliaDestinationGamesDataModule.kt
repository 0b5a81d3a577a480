package nl.garnolin.mcdpg.amalia.destination.games.data

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.destination.games.data.di.gamesDestinationDataModule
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
    override fun provideKoinModules(): List<Module> = gamesDestinationDataModule

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.defaults()

    override fun install(context: Context) {
    }

    override fun onRegistered() {
    }
}
