package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist

import J.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.tile.VideoSquareSkeleton

/**
 * Holds the composable lambda singletons used by the video playlist page skeleton.
 */
internal object `ComposableSingletons$VideoPlaylistPageSkeletonKt` {
    /**
     * Composable item lambda that renders a [VideoSquareSkeleton] for each skeleton item.
     * Skips to the group end when nothing changed and the composer allows skipping.
     */
    internal val `lambda-1`: Function4<o_2, Int, Composer, Int, Unit> = composableLambdaInstance(803541682, false, { items: o_2, index: Int, composer: Composer, changed: Int ->
     if((changed and 0x00000281)!= 0x00000080 || !composer.skipping) {
         // The items and index arguments are never read, so every item draws the same skeleton
         // tile. The mask 0x281 differs from the other lambdas because this lambda has more
         // parameters.
         if(isTraceInProgress()) {
          traceEventStart(803541682, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.ComposableSingletons${"$"}VideoPlaylistPageSkeletonKt.lambda-1.<anonymous> (VideoPlaylistPageSkeleton.kt:27)")
         }
      VideoSquareSkeleton(null, composer, 0, 1)
         if(isTraceInProgress()) {
          traceEventEnd()
         }
        } else {
         // Reached only when changed masked with 0x281 equals 0x80 and the composer is skipping.
         composer.skipToGroupEnd()
        }
     }
    ) as Function4<o_2, Int, Composer, Int, Unit>
    /**
     * Composable lambda that renders [VideoPlaylistPageSkeleton] with its default arguments.
     * Skips to the group end when nothing changed and the composer allows skipping.
     */
    internal val `lambda-2`: Function2<Composer, Int, Unit> = composableLambdaInstance(54509028, false, { composer: Composer, changed: Int ->
     if((changed and 0x0000000b)!= 0x00000002 || !composer.skipping) {
         // Trace start and end share one isTraceInProgress check so they stay paired. The key
         // matches the composableLambdaInstance key.
         if(isTraceInProgress()) {
          traceEventStart(54509028, changed, -1, "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.playlist.ComposableSingletons${"$"}VideoPlaylistPageSkeletonKt.lambda-2.<anonymous> (VideoPlaylistPageSkeleton.kt:36)")
         }
      VideoPlaylistPageSkeleton(null, composer, 0, 1)
         if(isTraceInProgress()) {
          traceEventEnd()
         }
        } else {
         // Reached only when changed masked with 0x0b equals 0x2 and the composer is skipping.
         composer.skipToGroupEnd()
        }
     }
    ) as Function2<Composer, Int, Unit>
}
