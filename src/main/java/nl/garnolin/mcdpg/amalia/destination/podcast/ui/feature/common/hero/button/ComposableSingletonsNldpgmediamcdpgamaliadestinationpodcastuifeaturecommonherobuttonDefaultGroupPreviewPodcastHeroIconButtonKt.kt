/*
 * Stores one lambda that takes a composer and an Int and calls
 * PreviewPodcastHeroIconButton(composer, 0). When the Int's masked bits equal 2 and composer.i()
 * returns true, it calls composer.K() instead. The top-level b_2 value for this preview takes the
 * lambda as its fifth argument.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import i0.m_2
import i0.p_2
import q0.c_2

object ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButtonKt {

    /**
     * The lambda is built once when the object initialises, so every reader gets the same
     * instance. The key 1709744966 given to c_2.c is passed again to p_2.Q inside.
     */
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(1709744966, false, { composer: m_2, i: Int ->
        // Skip the group when nothing changed and the composer allows skipping
        if ((i and 0xb) != 2 || !composer.i()) {
            // Both p_2.Q before the preview call and p_2.P after it run only when p_2.H() is true,
            // so the preview itself runs either way.
            if (p_2.H()) {
                p_2.Q(1709744966, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.ComposableSingletons\$NldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButtonKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButton.kt:15)")
            }
            PreviewPodcastHeroIconButton(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    }) as (m_2, Int) -> Unit
}
