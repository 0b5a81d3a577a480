package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.ItemClickData

/**
 * Holds the composable lambda singleton used by the video playlist page content preview.
 */
internal object `ComposableSingletons$VideoPlaylistPageContentKt` {
    /**
     * Composable lambda that renders [VideoPlaylistPageContent] with the preview state and no-op callbacks.
     * Skips to the group end when nothing changed and the composer allows skipping.
     */
    internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-591539716, false, { composer: Composer, changed: Int ->
     if((changed and 0x0000000b)!= 0x00000002 || !composer.skipping) {
         // Trace start and end are both guarded by isTraceInProgress so they stay paired. The
         // trace key matches the composableLambdaInstance key.
         if(isTraceInProgress()) {
          traceEventStart(-591539716, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.ComposableSingletons${"$"}VideoPlaylistPageContentKt.lambda-1.<anonymous> (VideoPlaylistPageContent.kt:76)")
         }
      // Every callback passed here is empty, so interacting with the preview changes nothing.
      VideoPlaylistPageContent(previewVideoPlaylistPageContentState,
      {}, { _: AmaliaVideoNavLink, _: ItemClickData? ->
       }
      , {}, null, composer, 3512, 16)
         if(isTraceInProgress()) {
          traceEventEnd()
         }
        } else {
         // Reached only when changed masked with 0x0b equals 0x2 and the composer is skipping, so
         // earlier output is reused.
         composer.skipToGroupEnd()
        }
     }
    ) as Function2<Composer, Int, Unit>
}
