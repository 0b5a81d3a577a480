/*
 * Stores one composable lambda that shows PodcastBookmarksButton with an empty click handler, so
 * pressing it has no effect. Its modifier starts from Modifier.Companion. The colour for that
 * modifier is read each time the content runs, from the LocalPodcastDestinationTheme value through
 * getColors().
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.BackgroundKt
import androidx.compose.ui.Modifier
import i0.Composer
import i0.ComposerKt
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationThemeKt
import q0.ComposableLambdaKt

object `ComposableSingletons$PodcastBookmarksButtonKt` {

    // Bookmarks button with a no-op click on the theme's background colour.
    internal val lambda_1: (Composer, Int) -> Unit = ComposableLambdaKt.c(-450385166, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-450385166, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksButtonKt.lambda-1.<anonymous> (PodcastBookmarksButton.kt:79)")
            }
            // The theme lookup sits inside the lambda because it is made through the composer. A
            // modifier built once outside the lambda would have no composer to read the theme
            // value from.
            PodcastBookmarksButtonKt.PodcastBookmarksButton({}, BackgroundKt.d(Modifier.Companion, composer.I(LocalPodcastDestinationThemeKt.getLocalPodcastDestinationTheme()).getColors().getBackground_0d7_KjU(), null, 2, null), composer, 6, 0)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit
}
