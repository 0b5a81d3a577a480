package app.ui.components

import androidx.compose.runtime.Composable

/**
 * Shared empty composable lambda used in VideoIndicator.kt.
 */
internal object VideoIndicatorSingletons {
    /**
     * One shared instance, so every caller passes the same lambda reference across recompositions.
     */
    val videoIndicatorLambda: @Composable () -> Unit = {}
}
