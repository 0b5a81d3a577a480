/*
 * Builds a MaterialThemeData.Factory as a Koin definition function, with a ColorFactory resolved
 * from the scope as its single dependency.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.MaterialThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MaterialThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, MaterialThemeData.Factory> {
    /**
     * parametersHolder is ignored, and each call returns a new factory.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MaterialThemeData.Factory {
        return MaterialThemeData.Factory(
            scope.get(clazz = ColorFactory::class)
        )
    }
}
