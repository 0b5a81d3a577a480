/*
 * Koin definitions for the miniplayer. These resolve the registered module and its settings, keep
 * one state repository on the IO dispatcher, and build the theme factory, tracker, router and view
 * model.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.di

import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.tracking.PodcastMiniplayerInteractionTracker
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single {
        val module = get<AmaliaModuleRegistry>().get(AmaliaMiniplayerUiModule::class)
            ?: error("No module registered for ${AmaliaMiniplayerUiModule::class}")
        // The cast throws ClassCastException if the registry holds another type under this class.
        module as AmaliaMiniplayerUiModule
    }
    factory { get<AmaliaMiniplayerUiModule>().settings }
}

private val miniplayerModule = module {
    // Resolves the theme with the app context, so it follows app resources, not an activity's.
    factory { MiniplayerTheme.Factory(androidContext()) }
    // One repository, so every miniplayer and the visibility flow follow the same player.
    single { MiniplayerStateRepository(get(), get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)) }
    factory { PodcastMiniplayerInteractionTracker(get(), get()) }
    factory { MiniplayerMediaRouter(get()) }
    // The view model takes the main dispatcher, while the repository works on the IO dispatcher.
    viewModel { MiniplayerViewModel(get(), get(), get(), get(AmaliaKoinQualifierUtilKotlin.mainDispatcher)) }
}

val miniplayerUiModules: List<Module> = listOf(amaliaModule, miniplayerModule)
