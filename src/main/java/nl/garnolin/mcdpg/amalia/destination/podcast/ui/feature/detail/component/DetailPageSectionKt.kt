/*
 * Holds one composable lambda that renders DetailPageSection with fixed sample inputs, built once
 * and reused. Trace events bracket the call, and an unchanged, skippable invocation jumps to the
 * group end instead.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailMockData

internal object `ComposableSingletons$DetailPageSectionKt` {
    /**
     * The integer key given to composableLambdaInstance is repeated in traceEventStart, so trace
     * output can be tied back to this lambda.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(927495021, false, {
            composer: Composer, i: Int ->
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (((i and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(927495021, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.ComposableSingletons${'$'}DetailPageSectionKt.lambda-1.<anonymous> (DetailPageSection.kt:73)")
            }
            // Sample data only: the callback passed here does nothing, so interacting with this
            // rendering has no effect.
            DetailPageSection(DetailMockData.detailHighlight, FavouritesParameters.EMPTY, true, {}, false, composer, 3512, 16);
            if (isTraceInProgress()) {
                traceEventEnd();
            }

        } else {
                            composer.skipToGroupEnd();
                        }
    }) as Function2<Composer, Int, Unit>
}
