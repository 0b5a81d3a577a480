/*
 * Creates the ThemeDataProvider as a Koin definition function. It pairs a ThemeDataFactory with
 * the AmaliaDestinationGamesSettings, both resolved from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesSettings
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ThemeDataProviderDefinition : Function2<Scope, ParametersHolder, ThemeDataProvider> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ThemeDataProvider {
        // Both dependencies must be resolvable from this scope when the definition runs, or Koin's
        // get throws. The argument order matches the provider's constructor.
        return ThemeDataProvider(
            scope.get(clazz = ThemeDataFactory::class),
            scope.get(clazz = AmaliaDestinationGamesSettings::class)
        )
    }
}
