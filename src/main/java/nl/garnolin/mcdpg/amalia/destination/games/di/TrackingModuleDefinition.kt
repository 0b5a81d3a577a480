/*
 * Registers the games destination's tracking dispatcher, its four interaction tracking reducers
 * and the position calculator as Koin factories in the module passed to invoke. Each get()
 * resolves a dependency by type only when a reducer is requested, so the order of registrations
 * here does not matter. Because every binding is a factory, each request builds new objects, and
 * each reducer gets its own dispatcher instance rather than a shared one.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.tracking.GamesDestinationTrackingDispatcher
import nl.garnolin.mcdpg.amalia.destination.games.tracking.bundle.GamesDestinationBundleInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.detail.GamesDestinationDetailInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.dynamictouchpoint.GamesDynamicTouchPointInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.GamesDestinationHomeInteractionTrackingReducer
import nl.garnolin.mcdpg.amalia.destination.games.tracking.home.PositionListInPageCalculator
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf

internal object TrackingModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // factoryOf uses the constructor reference, so any dispatcher constructor parameters are
        // resolved by type from the same graph.
        module
            .factoryOf(::GamesDestinationTrackingDispatcher)

        // Named arguments keep each injected dependency tied to its parameter, and the calculator
        // comes from the binding at the end of this function.
        module
            .factory<GamesDestinationHomeInteractionTrackingReducer> {
                GamesDestinationHomeInteractionTrackingReducer(
                    dispatcher = get(),
                    gameEventFactory = get(),
                    positionListInPageCalculator = get(),
                )
            }

        module
            .factory<GamesDestinationDetailInteractionTrackingReducer> {
                GamesDestinationDetailInteractionTrackingReducer(
                    gameEventFactory = get(),
                    dispatcher = get(),
                )
            }

        module
            .factory<GamesDestinationBundleInteractionTrackingReducer> {
                GamesDestinationBundleInteractionTrackingReducer(
                    dispatcher = get(),
                    gameEventFactory = get(),
                )
            }

        module
            .factory<GamesDynamicTouchPointInteractionTrackingReducer> {
                GamesDynamicTouchPointInteractionTrackingReducer(
                    dispatcher = get(),
                    gameEventFactory = get(),
                )
            }

        // The lambda ignores its parameters argument, so every caller gets a fresh calculator
        // built with no arguments.
        module.factory { _ -> PositionListInPageCalculator() }
    }
}
