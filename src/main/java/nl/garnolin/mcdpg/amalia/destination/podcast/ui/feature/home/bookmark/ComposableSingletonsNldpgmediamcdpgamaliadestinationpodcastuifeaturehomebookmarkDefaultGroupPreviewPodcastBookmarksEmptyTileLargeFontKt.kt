/*
 * Holds one stored composable lambda for the large-font variant, calling
 * PreviewPodcastBookmarksEmptyTileLargeFont and nothing else, with the same changed-flag test and
 * guarded ComposerKt.Q and P calls as the plain preview holder.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import i0.Composer
import i0.ComposerKt
import q0.ComposableLambdaKt

object `ComposableSingletons$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTileLargeFontKt` {

    // Large-font preview of the empty bookmarks tile; skipped when nothing changed.
    internal val lambda_1: (Composer, Int) -> Unit = ComposableLambdaKt.c(1905122588, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.H()) {
                // The key 1905122588 repeats the one passed to ComposableLambdaKt.c. Keep the two
                // equal, as every lambda in these holders does.
                ComposerKt.Q(1905122588, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTileLargeFontKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksEmptyTileLargeFont.kt:15)")
            }
            // Only the composer and a fixed 0 reach the preview. No state of this object or of the
            // lambda's changed argument is passed on.
            PodcastBookmarksEmptyTileKt.PreviewPodcastBookmarksEmptyTileLargeFont(composer, 0)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit
}
