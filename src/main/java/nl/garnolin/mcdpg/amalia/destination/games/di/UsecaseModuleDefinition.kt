/*
 * Registers DetailsUsecase as a Koin factory, so each request builds a new use case wired with the
 * enriched-details use case, the push use case and the detail tracking reducer.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsUsecase
import org.koin.core.module.Module

internal object UsecaseModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        module
            .factory<DetailsUsecase> {
                // The reducer is resolved by type and matches the factory binding in
                // TrackingModuleDefinition.
                DetailsUsecase(
                    getEnrichedGameDetailsUsecase = get(),
                    pushGameUseCase = get(),
                    gamesDestinationDetailInteractionTrackingReducer = get(),
                )
            }
    }
}
