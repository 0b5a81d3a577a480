/*
 * Holds one parameterless composable lambda, built once by composableLambdaInstance under its own
 * key, that calls PreviewHomePageContent() and emits trace events around the call when tracing is
 * in progress. Its trace label names a tablet portrait variant, but the body matches the phone and
 * tablet landscape holders, so only the key and label tell them apart.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContenttabletportrait13Kt` {
    /**
     * Skip test: changed & 0xb must equal 0x2. For example, 0x2 or 0x6 can skip while the composer
     * is skipping, and 0x1 masks to 0x1 and renders.
     */
    internal var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -843331222,
        false,
    ) { composer: Composer, changed: Int, ->
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -843331222,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContenttabletportrait13Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContenttabletportrait13.kt:17)",
            )
            PreviewHomePageContent()
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
