/*
 * Exposes the two StateIcon lambdas: lambda1 for Completed.WithoutResult and lambda2 for
 * Started.WithoutProgress, both drawn at 60 dp.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

internal object StateIconLambdas {
    internal val lambda1: @Composable () -> Unit = StateIconLambda1.content

    internal val lambda2: @Composable () -> Unit = StateIconLambda2.content
}
