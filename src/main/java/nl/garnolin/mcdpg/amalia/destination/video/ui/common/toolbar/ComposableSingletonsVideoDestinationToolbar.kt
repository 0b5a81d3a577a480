/*
 * Holds the fixed composable lambdas for the video destination toolbar: two row-scoped bodies, an
 * empty slot body, two share icons, a row with two icon buttons, a title text, and a sample
 * toolbar built from them. Data flows bottom-up. lambda_7 passes lambda_5 and lambda_6 into
 * VideoDestinationToolbar, and lambda_5 hands lambda_3 and lambda_4 to two IconButtons as their
 * content. The icon bodies read toolbarIconTint from localVideoDestinationColors on each run, so
 * they use whichever colors are provided where they are composed. All bodies share one gate on
 * changed and composer.skipping before emitting or skipping.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.localVideoDestinationColors

// Cached composable lambdas of the toolbar; each body is skipped when nothing changed and the composer may skip.
internal object `ComposableSingletons$VideoDestinationToolbarKt`
{
    // The receiver is typed as RowScope, so a caller has to invoke this body from a row scope,
    // though the body itself reads nothing from it.
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(728820273, false, object : Function3<RowScope, Composer, Int, Unit> {
            override fun invoke(
                rowScope: RowScope,
                composer: Composer,
                changed: Int
            ) {
                // Row-scoped bodies test changed and 0b1010001 against 0b10000. With changed = 16
                // the masked value is 16, so a skipping composer skips. With changed = 1 it is 1,
                // and the body runs, which here emits nothing between the trace hooks.
                if ((changed and 0b1010001 != 0b10000 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(728820273, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-1.<anonymous> (VideoDestinationToolbar.kt:29)"
                        )
                    }
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    // skipToGroupEnd keeps the earlier output of this group without running the
                    // body.
                    composer.skipToGroupEnd()
                }
            }
        }) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2069177053, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                // When this gate passes, the body emits no UI; only the trace hooks run, and only
                // while a trace is in progress.
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(2069177053, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-2.<anonymous> (VideoDestinationToolbar.kt:30)"
                        )
                    }
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-274312218, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(-274312218, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-3.<anonymous> (VideoDestinationToolbar.kt:67)"
                        )
                    }
                    // consume returns the value of the composition local current at this point in
                    // the tree. The tint therefore follows whatever localVideoDestinationColors is
                    // provided above the button, not a value fixed when the object was created.
                    val colors = composer.consume(localVideoDestinationColors).toolbarIconTint
                    // Draws the Share icon with the content description "Share", which
                    // accessibility services read out, tinted with the value read above.
                    Icon(Icons.Default.Share, "Share", null, colors, composer, 48, 4)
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
        composableLambdaInstance(-547491313, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(-547491313, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-4.<anonymous> (VideoDestinationToolbar.kt:74)"
                        )
                    }
                    // Repeats the tint lookup of lambda_3 separately, so this icon reads the
                    // colors where it is itself composed.
                    val colors1 = composer.consume(localVideoDestinationColors).toolbarIconTint
                    Icon(Icons.Default.Share, "Share", null, colors1, composer, 48, 4)
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

    // Content for the row of actions: both buttons below are emitted into the RowScope the caller
    // supplies, in the order written.
    internal val lambda_5: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(23635299, false, object : Function3<RowScope, Composer, Int, Unit> {
            override fun invoke(
                rowScope: RowScope,
                composer: Composer,
                changed: Int
            ) {
                if ((changed and 0b1010001 != 0b10000 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(23635299, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-5.<anonymous> (VideoDestinationToolbar.kt:66)"
                        )
                    }
                    // Each IconButton gets an empty click block and its own cached icon lambda, so
                    // the two share buttons look alike and do nothing when pressed.
                    IconButton(
                        { }, null, false, null, null, lambda_3, composer, 196614, 30
                    )
                    // lambda_4 is read when this body runs, after the object is initialised, so
                    // the field is already set even though it is declared before this one.
                    IconButton(
                        { }, null, false, null, null, lambda_4, composer, 196614, 30
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_6: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-475337284, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(-475337284, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-6.<anonymous> (VideoDestinationToolbar.kt:82)"
                        )
                    }
                    // Title text handed to the toolbar by lambda_7, with every optional Text
                    // argument given as null, zero or false.
                    Text(
                        "Text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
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

    internal val lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(688846612, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(688846612, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}VideoDestinationToolbarKt.lambda-7.<anonymous> (VideoDestinationToolbar.kt:63)"
                        )
                    }
                    // Builds a sample toolbar: lambda_5 supplies the row-scoped actions with two
                    // share buttons, and lambda_6 supplies the text. The remaining arguments are
                    // null, false or an empty block.
                    VideoDestinationToolbar(
                        null, { }, false, null, lambda_5, lambda_6, composer, 221232, 13
                    )
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the toolbar from the previous composition, including both
                    // share buttons and the text, without reading lambda_5 or lambda_6 again.
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

}
