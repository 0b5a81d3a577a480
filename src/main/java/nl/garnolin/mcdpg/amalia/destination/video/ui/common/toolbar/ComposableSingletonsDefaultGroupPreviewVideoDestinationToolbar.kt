/*
 * Keeps a single cached composable lambda whose body draws the toolbar preview through
 * PreviewVideoDestinationToolbar. When a trace is being recorded, trace start and end hooks wrap
 * that call.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda for the toolbar preview; the body is skipped when nothing changed and the composer may skip.
internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationToolbarKt`
{
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(877843538, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        // The key passed to composableLambdaInstance is reused here, so the trace
                        // event lines up with this lambda instance and its source location.
                        traceEventStart(877843538, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}NldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationToolbarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationToolbar.kt:15)"
                        )
                    }
                    PreviewVideoDestinationToolbar(composer, 0)
                    if ((isTraceInProgress()))
                    {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when the masked changed bits equal 0b0010 and composer.skipping
                    // is true. skipToGroupEnd keeps the output of the last composition instead of
                    // calling the preview again.
                    composer.skipToGroupEnd()
                }
            }
        }) as Function2<Composer, Int, Unit>

}
