/*
 * Builds a ReportThrowableToBffUsecase for Koin, handing it a ReportMapToBffUsecase resolved from
 * the scope as its only dependency.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportMapToBffUsecase
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportThrowableToBffUsecase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition creating a [ReportThrowableToBffUsecase].
 */
class GamesDestinationReportThrowableToBffDefinition : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The explicit type argument tells get what to resolve, since the val has no declared
        // type; get throws if nothing is registered for it.
        val usecase = scope.get<ReportMapToBffUsecase>()
        return ReportThrowableToBffUsecase(usecase)
    }
}
