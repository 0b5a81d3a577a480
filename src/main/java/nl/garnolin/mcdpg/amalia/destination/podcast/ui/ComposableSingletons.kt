/*
 * Holds the snackbar content lambda for the podcast destination root as a single shared instance,
 * so it is not recreated on every composition. It renders AmaliaSnackbar for the given data, skips
 * its body when the composer reports nothing changed, and wraps the call in trace events while
 * tracing is active.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbar

/**
 * Snackbar content lambda used by the podcast destination root.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    val `lambda-1`: Function3<SnackbarData, Composer, Int, Unit> = composableLambdaInstance(
        key = -6516276,
        tracked = false,
    ) { snackbarHostState: SnackbarData, composer: Composer, i: Int ->
        var i2: Int = i
        // Only when the incoming flags leave the argument's state undetermined does it ask the
        // composer whether the snackbar data changed, and record the answer in the flags.
        if (i and 14 == 0) {
            i2 = i2 or (if (composer.changed(snackbarHostState)) 4 else 2)
        }
        // The body is skipped only when the flags show no change and the composer allows skipping.
        if (i2 and 91 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-6516276, i2, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.ComposableSingletons\$PodcastDestinationRootKt.lambda-1.<anonymous> (PodcastDestinationRoot.kt:117)")
            }
            AmaliaSnackbar(snackbarHostState, composer, i2 and 14)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function3<SnackbarData, Composer, Int, Unit>
}
