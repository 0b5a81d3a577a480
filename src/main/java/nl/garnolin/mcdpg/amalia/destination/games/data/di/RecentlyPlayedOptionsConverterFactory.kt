/*
 * Builds a RecentlyPlayedOptionsConverter that is given a RecentlyPlayedOptionItemConverter
 * resolved from the Koin scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionItemConverter
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.converter.RecentlyPlayedOptionsConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentlyPlayedOptionsConverterFactory : (Scope, ParametersHolder) -> RecentlyPlayedOptionsConverter {
    /**
     * The item converter must be registered in the same scope; otherwise resolution throws here
     * and no options converter is produced.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = RecentlyPlayedOptionsConverter(
        itemConverter = scope.get<RecentlyPlayedOptionItemConverter>()
    )
}
