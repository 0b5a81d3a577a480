/*
 * Keeps three composable lambdas as single shared instances for the podcast home page: a spacer
 * item, a scaffold body that renders HomePageContent with mock sections, and a scaffold wrapper
 * around that body. Each is built once by composableLambdaInstance under a fixed key, so callers
 * receive the same object on every recomposition. lambda-3 hands lambda-2 to Scaffold as its
 * content, and lambda-2 receives the scaffold's inner padding.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import H.W_2
import androidx.compose.foundation.layout.K_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.emptyFlow
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters

internal object `ComposableSingletons$HomePageContentKt` {
    /**
     * Lazy-list item lambda that emits one Spacer and never reads itemScope. Skip test: changed =
     * 0x10 masks to 0x10 and skips when the composer is skipping, while 0x11 masks to 0x11 and
     * runs the body.
     */
    internal var `lambda-1`: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
        -210729898,
        false,
    ) { itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
        ->
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -210729898,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$HomePageContentKt.lambda-1.<anonymous> (HomePageContent.kt:91)",
            )
            Spacer(modifier = W_2.b(Modifier.amaliaPlatformSpacing()))
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<LazyItemScope, Composer, Int, Unit>

    internal var `lambda-2`: Function3<PaddingValues, Composer, Int, Unit> = composableLambdaInstance(
        -1906989199,
        false,
    ) { innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
        ->
        var dirty: Int = changed
        // innerPadding is compared only when the caller's bits under 0xe are all zero; changed
        // padding ORs in 0x4 and equal padding ORs in 0x2. Example: changed = 0x10 with equal
        // padding gives dirty = 0x12, which matches the test below and can skip; new padding gives
        // 0x14, which masks to 0x10 and recomposes.
        if (changed and 0xe == 0) { dirty = dirty or if (composer.changed(innerPadding)) 0x4 else 0x2 }
        if (dirty and 0x5b == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace event reports dirty, not changed, so it includes the padding comparison
            // made above.
            if (isTraceInProgress()) traceEventStart(
                -1906989199,
                dirty,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$HomePageContentKt.lambda-2.<anonymous> (HomePageContent.kt:106)",
            )
            // Renders the page with fixed inputs: the title "Podcast",
            // PodcastHomeMockData.sections, empty favourites, true, an empty flow, a two-argument
            // callback that does nothing, and a modifier built from the scaffold's inner padding.
            HomePageContent(
                "Podcast",
                PodcastHomeMockData.sections,
                FavouritesParameters.EMPTY,
                true,
                emptyFlow(),
                { _, _, -> },
                K_2.f(Modifier.padding(innerPadding), 0.0f, 1, null),
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function3<PaddingValues, Composer, Int, Unit>

    /**
     * Takes no parameters. changed = 0x2 masks to 0x2 and may skip, while 0x3 masks to 0x3 and
     * runs the body.
     */
    internal var `lambda-3`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -640684064,
        false,
    ) { composer: Composer, changed: Int, ->
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(
                -640684064,
                changed,
                -1,
                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.ComposableSingletons\$HomePageContentKt.lambda-3.<anonymous> (HomePageContent.kt:105)",
            )
            // lambda-2 is read from this object when this body runs, so the scaffold always gets
            // the shared body instance.
            Scaffold(content = `ComposableSingletons$HomePageContentKt`.`lambda-2`)
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
