/*
 * Holds one preview body, created once through composableLambdaInstance, that hands all rendering
 * to PreviewPlayButtonCompleted and adds only the skip check and optional trace events.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewPlayButtonCompletedKt` {

  /**
   * The key -256999946 appears again in traceEventStart, so change both together.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-256999946, false,
      { composer: Composer, it: Int ->
    // Skip when nothing changed since the last composition
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-256999946, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewPlayButtonCompletedKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewPlayButtonCompleted.kt:15)")
      }

      // Passes the composer and a literal 0 rather than forwarding the incoming it value.
      PreviewPlayButtonCompleted(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>
}
