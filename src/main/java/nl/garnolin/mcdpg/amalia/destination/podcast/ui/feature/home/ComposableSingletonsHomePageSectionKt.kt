/*
 * Holds one lazy-list item lambda for the home page section, which emits a Spacer sized from
 * PodcastHomeDefaults.sectionSpacing. It is built once with composableLambdaInstance under a fixed
 * key, so every use shares one instance, and it wraps its work in trace start and end events while
 * tracing is in progress.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.layout.K_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$HomePageSectionKt` {
    /**
     * itemScope is unused. With changed = 0x10 the 0x51 mask leaves 0x10, so the body is skipped
     * if the composer is skipping; changed = 0x50 leaves 0x50, and the spacer is emitted again.
     */
    internal var `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        1598070267,
        false,
    ) { itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
        ->
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                1598070267,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$HomePageSectionKt.lambda-1.<anonymous> (HomePageSection.kt:105)",
            )
            Spacer(modifier = K_2.i(Modifier, PodcastHomeDefaults.sectionSpacing))
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>
}
