package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewStateConverter
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * factoryOf makes Koin build a new DetailsViewStateConverter on every request.
 */
internal val viewStateConverterModule = module {
    factoryOf(::DetailsViewStateConverter)
}
