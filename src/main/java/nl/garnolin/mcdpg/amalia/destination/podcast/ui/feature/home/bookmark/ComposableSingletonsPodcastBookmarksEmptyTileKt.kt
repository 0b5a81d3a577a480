/*
 * Holds two stored composable lambdas, each calling PodcastBookmarksEmptyTile with null, the
 * composer, 0 and 1. Their bodies match. Only the integer key given to ComposableLambdaKt.c and
 * ComposerKt.Q and the location text passed to Q differ.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import i0.Composer
import i0.ComposerKt
import q0.ComposableLambdaKt

object `ComposableSingletons$PodcastBookmarksEmptyTileKt` {

    // Shows the empty bookmarks tile with its default modifier.
    internal val lambda_1: (Composer, Int) -> Unit = ComposableLambdaKt.c(384200704, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            // For changed = 10, 10 and 11 gives 10, not 2. The tile is then drawn without
            // composer.i() being called, since the && check stops at its first operand.
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(384200704, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksEmptyTileKt.lambda-1.<anonymous> (PodcastBookmarksEmptyTile.kt:85)")
            }
            PodcastBookmarksEmptyTileKt.PodcastBookmarksEmptyTile(null, composer, 0, 1)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit

    // Shows the empty bookmarks tile with its default modifier.
    internal val lambda_2: (Composer, Int) -> Unit = ComposableLambdaKt.c(787449502, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(787449502, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksEmptyTileKt.lambda-2.<anonymous> (PodcastBookmarksEmptyTile.kt:93)")
            }
            // This repeats the call in lambda_1 but lives in a separate field with key 787449502,
            // so each caller keeps its own key.
            PodcastBookmarksEmptyTileKt.PodcastBookmarksEmptyTile(null, composer, 0, 1)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit
}
