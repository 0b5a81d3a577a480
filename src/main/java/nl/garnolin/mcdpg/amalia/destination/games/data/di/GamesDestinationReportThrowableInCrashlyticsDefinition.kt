/*
 * Builds a ReportThrowableInCrashlyticsUsecase for Koin from the AmaliaCrashlytics resolved in the
 * calling scope, ignoring any passed parameters.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.reporting.crashlytics.ReportThrowableInCrashlyticsUsecase
import nl.garnolin.mcdpg.amalia.monitoring.crashlytics.AmaliaCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition creating a [ReportThrowableInCrashlyticsUsecase].
 */
class GamesDestinationReportThrowableInCrashlyticsDefinition : Function2<Scope, ParametersHolder, Any> {

    /**
     * The return type is Any, so nothing here checks the usecase against the type the module
     * declares for it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val crashlytics: AmaliaCrashlytics = scope.get()
        return ReportThrowableInCrashlyticsUsecase(crashlytics)
    }
}
