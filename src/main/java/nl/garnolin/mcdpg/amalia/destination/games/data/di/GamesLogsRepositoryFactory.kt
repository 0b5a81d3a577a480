/*
 * Creates a GamesLogsRepository from the Logs part of GamesDestinationBffApi and two converters,
 * one for log post DTOs and one for image log post DTOs, all resolved from the Koin scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.ImageLogPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.LogsPostDtoConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.GamesLogsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamesLogsRepositoryFactory : (Scope, ParametersHolder) -> GamesLogsRepository {
    /**
     * Three lookups run in argument order: API, LogsPostDtoConverter, then
     * ImageLogPostDtoConverter. Any missing definition aborts construction.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamesLogsRepository(
        api = scope.get<GamesDestinationBffApi.Logs>(),
        logsPostDtoConverter = scope.get<LogsPostDtoConverter>(),
        imageLogPostDtoConverter = scope.get<ImageLogPostDtoConverter>()
    )
}
