/*
 * Builds a PushThemeData.Factory as a Koin definition function, passing it a ColorFactory resolved
 * from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PushThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, PushThemeData.Factory> {
    /**
     * Lookup parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PushThemeData.Factory = PushThemeData.Factory(
        scope.get(clazz = ColorFactory::class)
    )
}
