/*
 * Exposes the four StateSubtitle lambdas in order: Idle, Started.WithoutProgress,
 * Completed.WithoutResult and Completed.Result. Reading a field initializes its source object
 * first, so each field returns that object's single instance.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable

internal object StateSubtitleLambdas {
    internal val lambda1: @Composable () -> Unit = StateSubtitleLambda1.content

    internal val lambda2: @Composable () -> Unit = StateSubtitleLambda2.content

    internal val lambda3: @Composable () -> Unit = StateSubtitleLambda3.content

    internal val lambda4: @Composable () -> Unit = StateSubtitleLambda4.content
}
