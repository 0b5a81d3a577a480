/*
 * Stores one lambda that calls PodcastHeroIconButton with a first argument built by e_2.c from the
 * mcdpg_ic_star_solid drawable and an empty click lambda. It falls back to composer.K() under the
 * same bit and composer.i() test as the other singletons.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import W0.e_2
import i0.m_2
import i0.p_2
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import q0.c_2

object ComposableSingletonsPodcastHeroIconButtonKt {

    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(-1790229778, false, { composer: m_2, i: Int ->
        // Skip the group when nothing changed and the composer allows skipping
        if ((i and 0xb) != 2 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(-1790229778, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.ComposableSingletons\$PodcastHeroIconButtonKt.lambda-1.<anonymous> (PodcastHeroIconButton.kt:65)")
            }
            // e_2.c is called with the current composer each time this branch runs, not once when
            // the object is built.
            PodcastHeroIconButton(e_2.c(R.drawable.mcdpg_ic_star_solid, composer, 0), null, {}, null, composer, 440, 8)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    }) as (m_2, Int) -> Unit
}
