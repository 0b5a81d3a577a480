/*
 * Holds a single parameterless composable lambda, created once with composableLambdaInstance under
 * a fixed key. Its only work is calling PreviewHomePageContent(), wrapped in trace start and end
 * events while tracing is in progress. Its trace label names a phone variant; the tablet landscape
 * and portrait holders in this package call the same function under other keys.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContentphone11Kt` {
    /**
     * With changed = 0x2 the 0xb mask leaves 0x2, so the call is skipped when the composer is
     * skipping; 0xa leaves 0xa, and PreviewHomePageContent runs.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1742149956,
        false,
    ) { composer: Composer, changed: Int, ->
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -1742149956,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContentphone11Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContentphone11.kt:17)",
            )
            PreviewHomePageContent()
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
