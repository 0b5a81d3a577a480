/*
 * Koin definition for the touch-point preload usecase: two plainly typed dependencies plus a
 * qualifier-selected dispatcher.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint.DynamicTouchPointsPreloadUsecase
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import org.koin.core.definition.Definition

/**
 * The qualified lookup matters: an unqualified get() would look for a binding without that
 * qualifier.
 */
internal val dynamicTouchPointsPreloadUsecaseDefinition: Definition<DynamicTouchPointsPreloadUsecase> =
    {
        DynamicTouchPointsPreloadUsecase(
            get(),
            get(),
            // dispatcher registered under the IO qualifier
            get(qualifier = AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }
