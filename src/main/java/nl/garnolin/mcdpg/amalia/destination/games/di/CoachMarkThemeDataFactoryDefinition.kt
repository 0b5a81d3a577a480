/*
 * Builds a CoachMarkThemeData.Factory as a Koin definition function, resolving a FontFamilyFactory
 * and a ColorFactory from the calling scope.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.ColorFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.FontFamilyFactory
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.coachmark.CoachMarkThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CoachMarkThemeDataFactoryDefinition :
    Function2<Scope, ParametersHolder, CoachMarkThemeData.Factory> {
    /**
     * Arguments are positional, so the font factory must stay first and the color factory second
     * to match this constructor; parametersHolder is unused.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CoachMarkThemeData.Factory = CoachMarkThemeData.Factory(
        scope.get(clazz = FontFamilyFactory::class),
        scope.get(clazz = ColorFactory::class)
    )
}
