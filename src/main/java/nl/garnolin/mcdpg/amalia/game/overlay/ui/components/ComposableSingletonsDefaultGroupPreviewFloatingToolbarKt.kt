/*
 * Holds one lambda, created once through c_2.c with key 290249879. It calls
 * FloatingToolbarKt.PreviewFloatingToolbar, unless the bit test on its Int argument and
 * composer.i() both pass, in which case it calls composer.K() instead.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import i0.m_2
import i0.p_2
import q0.c_2

/** Cached composable lambda for the floating toolbar preview. */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$NldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupPreviewFloatingToolbarKt` {
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(290249879, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            // p_2.Q and p_2.P are each guarded by the same p_2.H() check, so they run as a pair
            // around the preview call or not at all.
            if (p_2.H()) {
                p_2.Q(290249879, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$NldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupPreviewFloatingToolbarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupPreviewFloatingToolbar.kt:14)")
            }
            FloatingToolbarKt.PreviewFloatingToolbar(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit
}
