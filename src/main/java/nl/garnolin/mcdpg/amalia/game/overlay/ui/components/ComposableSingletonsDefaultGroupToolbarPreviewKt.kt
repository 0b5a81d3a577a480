/*
 * Holds one lambda, keyed -1642633897 in its c_2.c call, that calls ToolbarKt.ToolbarPreview with
 * a 0 argument unless the bit test and composer.i() send it to composer.K().
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import i0.m_2
import i0.p_2
import q0.c_2

/** Cached composable lambda for the toolbar preview. */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$NldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupToolbarPreviewKt` {
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(-1642633897, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(-1642633897, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$NldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupToolbarPreviewKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupToolbarPreview.kt:14)")
            }
            ToolbarKt.ToolbarPreview(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit
}
