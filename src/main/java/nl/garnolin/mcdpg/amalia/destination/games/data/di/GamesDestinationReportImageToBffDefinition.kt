/*
 * Builds a ReportImageToBffUsecase whenever Koin runs this definition, taking a
 * GamesLogsRepository and an AmaliaDefaultLogDataProvider from the given scope and ignoring the
 * parameters holder.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.GamesLogsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.bff.ReportImageToBffUsecase
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.AmaliaDefaultLogDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition creating a [ReportImageToBffUsecase].
 */
class GamesDestinationReportImageToBffDefinition : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both dependencies must be resolvable from this scope, otherwise Koin's get throws and no
        // usecase is created.
        val repository : GamesLogsRepository = scope.get()
        val logDataProvider : AmaliaDefaultLogDataProvider = scope.get()
        return ReportImageToBffUsecase(repository, logDataProvider)
    }
}
