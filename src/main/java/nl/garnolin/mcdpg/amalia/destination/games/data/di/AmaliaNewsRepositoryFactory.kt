/*
 * Builds an AmaliaNewsRepository for Koin by resolving its two collaborators from the calling
 * scope: the News part of GamesDestinationBffApi and a NewsItemsConverter.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.NewsItemsConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.repository.AmaliaNewsRepository
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmaliaNewsRepositoryFactory : (Scope, ParametersHolder) -> AmaliaNewsRepository {
    /**
     * Named arguments are evaluated in the order written, so the API is resolved first, and a
     * missing API definition fails before the converter is looked up.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AmaliaNewsRepository(
        api = scope.get<GamesDestinationBffApi.News>(),
        newsItemConverter = scope.get<NewsItemsConverter>()
    )
}
