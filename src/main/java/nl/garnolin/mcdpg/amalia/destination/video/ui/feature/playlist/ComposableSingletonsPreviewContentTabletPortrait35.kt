package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds the composable lambda singleton that renders [PreviewVideoPlaylistPageContent] for the tablet portrait preview group.
 */
internal object `ComposableSingletons$NldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageContenttabletportrait35Kt` {
    /**
     * Composable lambda that renders [PreviewVideoPlaylistPageContent].
     * Skips to the group end when nothing changed and the composer allows skipping.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1862268508, false, { composer: Composer, changed: Int ->
     if((changed and 0x0000000b)!= 0x00000002 || !composer.skipping) {
         // Trace start and end are both guarded by isTraceInProgress so they stay paired. The
         // trace key repeats the one passed to composableLambdaInstance.
         if(isTraceInProgress()) {
          traceEventStart(-1862268508, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.ComposableSingletons${"$"}NldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageContenttabletportrait35Kt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationvideouifeatureplaylistDefaultGroupPreviewVideoPlaylistPageContenttabletportrait35.kt:17)")
         }
      PreviewVideoPlaylistPageContent(composer, 0)
         if(isTraceInProgress()) {
          traceEventEnd()
         }
        } else {
         // Reached only when changed masked with 0x0b equals 0x2 and the composer is skipping, so
         // the previous output of this group is reused.
         composer.skipToGroupEnd()
        }
     }
    ) as Function2<Composer, Int, Unit>
}
