/*
 * Exposes the two StateButtonIndicator lambdas under numbered names, each returning the same
 * instance held by the object it reads.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

internal object StateButtonIndicatorLambdas {
    internal val lambda1: @Composable () -> Unit = StateButtonIndicatorLambda1.content

    internal val lambda2: @Composable () -> Unit = StateButtonIndicatorLambda2.content
}
