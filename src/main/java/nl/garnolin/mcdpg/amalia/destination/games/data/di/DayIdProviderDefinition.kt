/*
 * Koin definition creating a DayIdProvider, whose one passed argument is resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.provider.DayIdProvider
import org.koin.core.definition.Definition

internal val dayIdProviderDefinition: Definition<DayIdProvider> =
    {
        DayIdProvider(
            get()
        )
    }
