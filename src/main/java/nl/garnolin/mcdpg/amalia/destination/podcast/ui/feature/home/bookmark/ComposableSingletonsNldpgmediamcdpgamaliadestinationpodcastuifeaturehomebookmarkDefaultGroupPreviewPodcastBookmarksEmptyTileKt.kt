/*
 * Holds one stored composable lambda that calls PreviewPodcastBookmarksEmptyTile with the composer
 * and 0, and runs that call only when the changed-flag test and composer.i() do not both pass.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import i0.Composer
import i0.ComposerKt
import q0.ComposableLambdaKt

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTileKt` {

    // Preview of the empty bookmarks tile; skipped when nothing changed.
    internal val lambda_1: (Composer, Int) -> Unit = ComposableLambdaKt.c(-383758876, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            // The test masks changed with 11. For changed = 2 or 6 the result is 2, so
            // composer.i() decides between this call and the preview. For changed = 3 the result
            // is 3, and the preview runs without composer.i() being called.
            composer.K()
        } else {
            if (ComposerKt.H()) {
                // This key equals the one given to ComposableLambdaKt.c. ComposerKt.P after the
                // preview is guarded by the same ComposerKt.H() check, so Q and P bracket the
                // preview call.
                ComposerKt.Q(-383758876, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTileKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTile.kt:15)")
            }
            PodcastBookmarksEmptyTileKt.PreviewPodcastBookmarksEmptyTile(composer, 0)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit
}
