/*
 * Binds the games destination's UI helpers as Koin factories, so each request creates a new
 * instance.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarVisualsFactory as SnackbarVisualsFactory
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestinationBackstackFactory
import org.koin.core.module.Module

internal object UiModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // SnackbarVisualsFactory is the aliased AmaliaSnackbarVisualsFactory, and its single
        // constructor argument is resolved by type.
        module
            .factory<SnackbarVisualsFactory> { SnackbarVisualsFactory(get()) }

        module
            .factory { NavigationDestinationBackstackFactory() }
    }
}
