/*
 * Holds one cached composable lambda that draws the fade-in app bar preview by calling
 * PreviewVideoDestinationFadeInAppBar. composableLambdaInstance wraps the body once, so every read
 * of lambda_1 returns the same instance rather than a new lambda on each recomposition.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Cached composable lambda for the fade-in app bar preview; the body is skipped when nothing changed and the composer may skip.
internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationFadeInAppBarKt`
{
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1277140246, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int)
            {
                // The body runs unless the masked bits of changed equal exactly 0b0010 while the
                // composer is skipping. For example, changed = 2 gives 2 and 11 = 2, so a skipping
                // composer jumps to the group end. With changed = 0 or 3 the masked value differs
                // from 2, and the preview is drawn.
                if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
                    if ((isTraceInProgress()))
                    {
                        traceEventStart(1277140246, changed, -1,
                            "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.ComposableSingletons${'$'}NldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationFadeInAppBarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationFadeInAppBar.kt:21)"
                        )
                    }
                    PreviewVideoDestinationFadeInAppBar(composer, 0)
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
