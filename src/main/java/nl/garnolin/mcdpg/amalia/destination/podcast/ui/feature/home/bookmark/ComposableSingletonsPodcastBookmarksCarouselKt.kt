/*
 * Holds three stored composable lambdas for the bookmarks carousel. One is an item body taking a
 * LazyItemScope and showing PodcastBookmarksEmptyTile. The other two build a lazy list through
 * LazyDslKt.a and place PodcastBookmarksCarousel in it. Both list lambdas read the bookmarks from
 * PodcastHomeMockData.INSTANCE and pass two Dp.h(10f) values, a true and a false flag, and an
 * action handler that ignores every PodcastHomeAction. They differ only in the Bookmarks they
 * pass: the mock value as is, or a copy of it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import I.LazyDslKt
import I.LazyItemScope
import I.LazyListScope
import i0.Composer
import i0.ComposerKt
import nh.CollectionsKt
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import q0.ComposableLambdaKt
import q1.Dp

object `ComposableSingletons$PodcastBookmarksCarouselKt` {

    // Item content showing the empty bookmarks tile.
    internal val lambda_1: (LazyItemScope, Composer, Int) -> Unit = ComposableLambdaKt.c(273197898, false, { _: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.i()) {
            // This lambda has an extra LazyItemScope parameter and tests changed with mask 81
            // against 16 instead of 11 against 2. With changed = 16 the result is 16, so
            // composer.i() decides. With changed = 17 the result is 17, and the tile is shown.
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(273197898, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksCarouselKt.lambda-1.<anonymous> (PodcastBookmarksCarousel.kt:80)")
            }
            // The LazyItemScope argument is unused; only the composer reaches the tile, with null
            // as its first argument.
            PodcastBookmarksEmptyTileKt.PodcastBookmarksEmptyTile(null, composer, 0, 1)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (LazyItemScope, Composer, Int) -> Unit

    // Preview of the carousel with the mock bookmarks.
    internal val lambda_2: (Composer, Int) -> Unit = ComposableLambdaKt.c(-1770953224, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1770953224, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksCarouselKt.lambda-2.<anonymous> (PodcastBookmarksCarousel.kt:94)")
            }
            LazyDslKt.a(null, null, null, false, null, null, null, false, { scope: LazyListScope ->
                val dpH = Dp.h(10f)
                // Two separate Dp.h(10f) values are built, and they become the third and fourth
                // carousel arguments.
                val dpH2 = Dp.h(10f)
                val bookmarks: AmaliaPodcastDestinationHomePageSection.Bookmarks = PodcastHomeMockData.INSTANCE.getBookmarks()
                // The scope is the LazyListScope that LazyDslKt.a hands to this block. It is
                // passed first to the carousel, so the carousel can only be called from inside
                // such a block.
                PodcastBookmarksCarouselKt.`PodcastBookmarksCarousel_UuyPYSY$default`(scope, bookmarks, dpH, dpH2, true, { _: PodcastHomeAction -> }, false, 32, null)
            }, composer, 100663296, 255)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit

    // Preview of the carousel with the mock bookmarks emptied.
    internal val lambda_3: (Composer, Int) -> Unit = ComposableLambdaKt.c(-150743403, false, { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.i()) {
            composer.K()
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-150743403, changed, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.ComposableSingletons\$PodcastBookmarksCarouselKt.lambda-3.<anonymous> (PodcastBookmarksCarousel.kt:113)")
            }
            LazyDslKt.a(null, null, null, false, null, null, null, false, { scope: LazyListScope ->
                val dpH = Dp.h(10f)
                val dpH2 = Dp.h(10f)
                val bookmarks: AmaliaPodcastDestinationHomePageSection.Bookmarks = PodcastHomeMockData.INSTANCE.getBookmarks()
                // Because copy builds a new Bookmarks, the shared mock value stays unchanged for
                // lambda_2. The new value gets CollectionsKt.n() as its second argument.
                PodcastBookmarksCarouselKt.`PodcastBookmarksCarousel_UuyPYSY$default`(scope, AmaliaPodcastDestinationHomePageSection.Bookmarks.`copy$default`(bookmarks, null, CollectionsKt.n(), 1, null), dpH, dpH2, true, { _: PodcastHomeAction -> }, false, 32, null)
            }, composer, 100663296, 255)
            if (ComposerKt.H()) {
                ComposerKt.P()
            }
        }
    }) as (Composer, Int) -> Unit
}
