/*
 * Declares a Koin module registering the games destination reporting usecases as factories;
 * nothing is created until the module is loaded and a type is requested.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.AmaliaGamesDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportImageToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportMapToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportThrowableToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics.ReportThrowableInCrashlyticsUsecase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal val reportingModule = module {

    // factoryOf builds a new instance per lookup, resolving each constructor parameter by type
    // from the same scope.
    factoryOf(::ReportThrowableInCrashlyticsUsecase)

    factoryOf(::ReportThrowableToBffUsecase)

    factoryOf(::ReportImageToBffUsecase)

    factoryOf(::ReportMapToBffUsecase)

    factoryOf(::AmaliaGamesDestinationReporting)
}
