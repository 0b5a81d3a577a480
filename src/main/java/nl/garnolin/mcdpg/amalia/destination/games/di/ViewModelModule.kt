/*
 * Registers the games screens' view models in a Koin module when this object is invoked on it.
 * Each entry is a factory that Koin runs whenever that view model is requested. Values the caller
 * supplies arrive as destructured parameters. Every other constructor argument is resolved by type
 * with get(), and dispatchers are picked by qualifier.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetRecentlyPlayedGamesUsecase
import nl.garnolin.mcdpg.amalia.destination.games.feature.bundle.BundleViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint.DynamicTouchPointViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.explore.ExploreViewModel
import nl.garnolin.mcdpg.amalia.destination.games.feature.player.GamePlayerHostViewModel
import nl.garnolin.mcdpg.amalia.destination.games.navigation.NavigationDestination
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin

internal class ViewModelModule : (Module) -> Unit {

    /**
     * with(module) runs each registration against the module passed in, so nothing is registered
     * until a caller invokes this object on a Module.
     */
    override fun invoke(module: Module): Unit = with(module) {

        viewModel<HomeViewModel> { HomeViewModel(get()) }

        viewModel<ExploreViewModel> {
            // Resolved before the other dependencies
            val usecase: AmaliaGetRecentlyPlayedGamesUsecase = get()
            // Like the usecase, this is resolved before construction starts. It is passed as the
            // seventh argument, between the IO and main dispatchers.
            val settings: AmaliaDestinationGamesSettings = get()
            ExploreViewModel(
                usecase,
                get(),
                get(),
                get(),
                get(),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                settings,
                get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }

        // Parameters are destructured by position, so the caller must pass the issue id first and
        // the variant second. The two qualified lookups resolve separate IO and main dispatcher
        // bindings.
        viewModel<DetailsViewModel> { (issueId: String, variant: NavigationDestination.Details.Variant) ->
            DetailsViewModel(
                issueId,
                variant,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }

        // The bundle id is the only caller-supplied parameter, and it is passed first.
        viewModel<BundleViewModel> { (bundleId: String) ->
            BundleViewModel(
                bundleId,
                get(),
                get(),
                get(),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }

        // Koin resolves every constructor argument by type, so callers pass no parameters and no
        // qualifiers apply.
        viewModelOf(::GamePlayerHostViewModel)

        // Position comes from the caller's parameters.
        viewModel<DynamicTouchPointViewModel> { (position: String) ->
            DynamicTouchPointViewModel(
                position,
                get(),
                get(),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher),
                get(qualifier = AmaliaKoinQualifierUtilKotlin.mainDispatcher)
            )
        }
    }
}
