/*
 * Creates a ColorFactory as a Koin definition function, handing it the Android Context resolved
 * from the scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ColorFactoryDefinition : Function2<Scope, ParametersHolder, ColorFactory> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ColorFactory {
        // Koin's get throws if no Context is registered in or reachable from this scope.
        return ColorFactory(
            scope.get(clazz = Context::class)
        )
    }
}
