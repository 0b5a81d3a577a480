/*
 * Holds six composable lambdas for section-title content. Each is built once as a field of a
 * singleton object, so every caller gets the same instance. Every lambda has the same shape:
 * decide whether to skip, open a trace event, run its body, then close the trace event. lambda4
 * and lambda6 call SectionTitle and pass lambda3 and lambda5 as its last content argument. lambda6
 * also builds a nested subtitle lambda from colors read off the podcast destination theme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common

import X.a
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import b0.b
import ui.material.L
import ui.material.d1
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@OptIn(InternalComposeApi::class)
internal object ComposableSingletonsSectionTitle {
    /**
     * JvmField exposes the lambda as a plain field with no getter. composableLambdaInstance is
     * called with tracked set to false, so this instance is created once and stored here rather
     * than remembered in a composer.
     */
    @JvmField
    val lambda1: (Composer, Int) -> Unit = composableLambdaInstance(-1836406441, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            // Trace start and end are each guarded by isTraceInProgress. Both use this lambda's
            // key and source label, so a trace tool can pair the span with this lambda.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1836406441,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-1.<anonymous> (SectionTitle.kt:35)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Same shape as lambda1, with its own key and trace label.
     */
    @JvmField
    val lambda2: (Composer, Int) -> Unit = composableLambdaInstance(914293615, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    914293615,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-2.<anonymous> (SectionTitle.kt:36)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Content lambda that lambda4 passes to SectionTitle. Its body reads a.d.a, wraps it with b.a
     * and hands the result, with the composer, to L.b.
     */
    @JvmField
    val lambda3: (Composer, Int) -> Unit = composableLambdaInstance(-1681709517, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1681709517,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-3.<anonymous> (SectionTitle.kt:89)",
                )
            }
            // The value is read again on every run of the body; it is not cached in the field.
            val sectionTitleModuleLibraryIcon =
                a.d.a
            L.b(
                b.a(sectionTitleModuleLibraryIcon),
                null,
                null,
                0L,
                composer,
                48,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Calls SectionTitle with the fixed text "Title", false, 15 dp horizontal padding and lambda3
     * last. The fourth argument is null here, which is the slot lambda6 fills with its subtitle
     * lambda.
     */
    @JvmField
    val lambda4: (Composer, Int) -> Unit = composableLambdaInstance(1876456495, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1876456495,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-4.<anonymous> (SectionTitle.kt:84)",
                )
            }
            // lambda3 is read from the object field when this body runs, not when lambda4 is
            // created. By the time a caller can invoke lambda4, the object has finished
            // initializing, so lambda3 is already set.
            SectionTitle(
                "Title",
                false,
                Modifier.padding(horizontal = 15.dp),
                null,
                lambda3,
                composer,
                25014,
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Same body as lambda3 but a separate instance with its own key. lambda6 passes this one to
     * SectionTitle, so each SectionTitle caller here gets its own trailing lambda.
     */
    @JvmField
    val lambda5: (Composer, Int) -> Unit = composableLambdaInstance(2018357630, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2018357630,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-5.<anonymous> (SectionTitle.kt:112)",
                )
            }
            val sectionTitleModuleLibraryIcon =
                a.d.a
            L.b(
                b.a(sectionTitleModuleLibraryIcon),
                null,
                null,
                0L,
                composer,
                48,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Variant of lambda4 that also fills SectionTitle's fourth slot. It reads the theme colors
     * first, then builds an inner lambda that passes "Subtitle" and the body text color to d1.b.
     */
    @JvmField
    val lambda6: (Composer, Int) -> Unit = composableLambdaInstance(-81109246, false) { composer: Composer, changed: Int ->
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -81109246,
                    changed,
                    -1,
                    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                        "\$SectionTitleKt.lambda-6.<anonymous> (SectionTitle.kt:105)",
                )
            }
            // composer.consume reads the LocalPodcastDestinationTheme value in effect at this
            // point in the composition. The inner lambda captures colors from here instead of
            // reading the theme itself.
            val colors = composer.consume(LocalPodcastDestinationTheme).colors
            SectionTitle(
                "Title",
                false,
                Modifier.padding(horizontal = 15.dp),
                composableLambda(composer, -1308648737, true) { innerComposer: Composer, innerChanged: Int ->
                    if ((innerChanged and 0b1011) != 0b0010 || !innerComposer.skipping) {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1308648737,
                                innerChanged,
                                -1,
                                "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.ComposableSingletons" +
                                    "\$SectionTitleKt.lambda-6.<anonymous>.<anonymous> (SectionTitle.kt:118)",
                            )
                        }
                        // Only the text and color are given values here. The other positional
                        // arguments are left as null, 0, 0L or false.
                        d1.b(
                            "Subtitle",
                            null,
                            colors.bodyText.value.toLong(),
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            innerComposer,
                            6,
                            0,
                            131066,
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Skip the whole composable when the inputs haven't changed and the composition can be skipped
                        innerComposer.skipToGroupEnd()
                    }
                } as (Composer, Int) -> Unit,
                lambda5,
                composer,
                28086,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skip the whole composable when the inputs haven't changed and the composition can be skipped
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
