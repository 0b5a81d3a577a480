/*
 * Supplies a SkeletonThemeData.Factory as a Koin definition function; it needs no dependencies.
 */
package nl.garnolin.mcdpg.amalia.destination.games.di

import nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton.SkeletonThemeData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SkeletonThemeDataFactoryDefinition : Function2<Scope, ParametersHolder, SkeletonThemeData.Factory> {
    /**
     * Neither scope nor parametersHolder is used, so each call simply constructs a new factory.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SkeletonThemeData.Factory {
        return SkeletonThemeData.Factory()
    }
}
