/*
 * Holds the fixed composable lambdas used by the fade-in app bar: a 120 dp spacer item and a
 * repeated text item for a lazy list, a title text, a toolbar built around that title, and a tag
 * carousel fed with preview tags. Each field is wrapped once by composableLambdaInstance, so
 * callers get the same instance every time and the runtime can compare it across recompositions.
 * Every body tests the changed bits and composer.skipping, then either emits its content between
 * optional trace hooks or skips to the group end. lambda_4 reads lambda_3 at run time to fill the
 * toolbar's title slot.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoTagCarousel
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoTags

// Cached composable lambdas of the fade-in app bar; each body is skipped when nothing changed and the composer may skip.
internal object `ComposableSingletons$VideoDestinationFadeInAppBarKt`
{
    internal val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1065155732, false, object : Function3<LazyItemScope, Composer, Int, Unit> {
            override fun invoke(
                itemScope: LazyItemScope,
                composer: Composer,
                changed: Int
            ) {
                // Because the mask and xor are applied before != 0, this tests whether changed and
                // 0b1010001 equals exactly 0b10000. With changed = 16, 16 and 81 = 16 and 16 xor
                // 16 = 0, so a skipping composer skips. With changed = 17 the result is 1, and the
                // spacer is emitted.
                if ((changed and 0b1010001) xor 0b10000 != 0 || !composer.skipping) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(1065155732, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationFadeInAppBarKt.lambda-1.<anonymous> (VideoDestinationFadeInAppBar.kt:153)"
                        )
                    }
                    // Adds a fixed 120 dp of empty space as a lazy item; nothing from the item
                    // scope is read.
                    Spacer(Modifier.height(120.dp), composer, 6)
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2: Function4<LazyItemScope, Int, Composer, Int, Unit> =
        composableLambdaInstance(-562695189, false, object : Function4<LazyItemScope, Int, Composer, Int, Unit> {
            override fun invoke(
                itemScope: LazyItemScope,
                index: Int,
                composer: Composer,
                changed: Int
            ) {
                // Only bits 0, 7 and 9 of changed are tested, against 0b10000000. With changed =
                // 128, 128 and 641 = 128, so a skipping composer skips. With changed = 129 the
                // masked value is 129, and the text is emitted.
                if ((changed and 0b1010000001 != 0b10000000 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(-562695189, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationFadeInAppBarKt.lambda-2.<anonymous> (VideoDestinationFadeInAppBar.kt:156)"
                        )
                    }
                    // The index is not read, so every item index shows the same 50 dp high text in
                    // AmaliaColors.black.
                    Text(
                        "Yoo",
                        Modifier.height(50.dp),
                        AmaliaColors.black,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        54,
                        0,
                        131064
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function4<LazyItemScope, Int, Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1210207492, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(-1210207492, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationFadeInAppBarKt.lambda-3.<anonymous> (VideoDestinationFadeInAppBar.kt:168)"
                        )
                    }
                    // Plain title text with every optional Text argument given as null, zero or
                    // false.
                    Text(
                        "Toolbar", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1607961172, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(1607961172, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationFadeInAppBarKt.lambda-4.<anonymous> (VideoDestinationFadeInAppBar.kt:166)"
                        )
                    }
                    // lambda_3 is looked up when this body runs, which is after the object has
                    // finished initialising, so the title slot always sees a set field. The empty
                    // block does nothing when the toolbar invokes it.
                    VideoDestinationToolbar(
                        null, {  }, false, null, null, lambda_3, composer, 196656, 29
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

    internal val lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1532122611, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(1532122611, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationFadeInAppBarKt.lambda-5.<anonymous> (VideoDestinationFadeInAppBar.kt:172)"
                        )
                    }
                    // Shows previewVideoTags across the full width. Selecting a tag runs an empty
                    // handler, so the AmaliaVideoNavLink passed in is dropped.
                    VideoTagCarousel(
                        previewVideoTags,
                        { it: AmaliaVideoNavLink ->  },
                        Modifier.fillMaxWidth(),
                        null,
                        composer,
                        440,
                        8
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

}
