/*
 * Koin definition building the touch-point-by-position usecase.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.AmaliaGetDynamicTouchPointByPositionUsecase
import org.koin.core.definition.Definition

/**
 * Each get() resolves by its parameter's type when the lambda runs; a missing binding fails there.
 */
internal val amaliaGetDynamicTouchPointByPositionDefinition: Definition<AmaliaGetDynamicTouchPointByPositionUsecase> =
    {
        AmaliaGetDynamicTouchPointByPositionUsecase(
            get(),
            get()
        )
    }
