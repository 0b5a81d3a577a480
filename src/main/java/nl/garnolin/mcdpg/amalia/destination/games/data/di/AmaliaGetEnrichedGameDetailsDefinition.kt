/*
 * Koin definition assembling the enriched game details usecase from five injected dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGetEnrichedGameDetailsUsecase
import org.koin.core.definition.Definition

/**
 * Each get() infers its type from the matching constructor parameter.
 */
internal val amaliaGetEnrichedGameDetailsDefinition: Definition<AmaliaGetEnrichedGameDetailsUsecase> =
    {
        AmaliaGetEnrichedGameDetailsUsecase(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
