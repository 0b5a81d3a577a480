/*
 * Supplies a Koin definition lambda that builds the stuck-report request usecase, pulling its one
 * dependency from the resolving scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.usecase.AmaliaGameStuckReportRequestStateUsecase
import org.koin.core.definition.Definition

internal val amaliaGameStuckReportRequestDefinition: Definition<AmaliaGameStuckReportRequestStateUsecase> =
    {
        AmaliaGameStuckReportRequestStateUsecase(
            get()
        )
    }
