package nl.garnolin.mcdpg.amalia.destination.games.player.di

import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerAuthFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerTracker
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.snackbar.ErrorSnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.toast.ErrorToastFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory.AmaliaGamesDestinationPlayerResultContract
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerThemeProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Every binding except the view model is a factory, so each injection gets a fresh instance.
 * factoryOf resolves constructor parameters from this graph.
 */
internal val viewModule =
    module {
        factory<GameDestinationPlayerThemeProvider> { GameDestinationPlayerThemeProvider(get()) }
        // Declared with viewModel, not factory, so one instance is kept per ViewModelStore owner
        // and survives configuration changes such as rotation.
        viewModel<GamesDestinationPlayerViewModel> { GamesDestinationPlayerViewModel(get(), get()) }

        factoryOf(::ErrorSnackbarVisualsFactory)

        factoryOf(::ErrorToastFactory)

        factory<GamesDestinationPlayerTracker.Factory> { GamesDestinationPlayerTracker.Factory(get()) }

        factoryOf(::GamesDestinationPlayerAuthFactory)

        factoryOf(::AmaliaGamesDestinationPlayerFactory)

        factoryOf(::AmaliaGamesDestinationPlayerResultContract)

        factoryOf(::FontFamilyFactory)
    }
