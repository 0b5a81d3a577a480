package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds the composable lambda singleton that renders [PreviewVideoPlaylistPageSkeleton] for the phone preview group.
 */
internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageSkeletonphone44Kt` {
    /**
     * Composable lambda that renders [PreviewVideoPlaylistPageSkeleton].
     * Skips to the group end when nothing changed and the composer allows skipping.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-267343142, false, { composer: Composer, changed: Int ->
     if((changed and 0x0000000b)!= 0x00000002 || !composer.skipping) {
         // Trace start and end sit under the same isTraceInProgress check so each start gets a
         // matching end. The trace key is the same one given to composableLambdaInstance.
         if(isTraceInProgress()) {
          traceEventStart(-267343142, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageSkeletonphone44Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageSkeletonphone44.kt:17)")
         }
      PreviewVideoPlaylistPageSkeleton(composer, 0)
         if(isTraceInProgress()) {
          traceEventEnd()
         }
        } else {
         // Reached only when changed masked with 0x0b equals 0x2 and the composer is skipping, so
         // this group's earlier output is kept.
         composer.skipToGroupEnd()
        }
     }
    ) as Function2<Composer, Int, Unit>
}
