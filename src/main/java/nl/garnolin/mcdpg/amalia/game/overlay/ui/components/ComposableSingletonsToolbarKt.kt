/*
 * Caches one lambda, keyed 1910215414 in its c_2.c call, that calls ToolbarKt.Toolbar with two
 * empty handlers and a null third argument. It calls composer.K() instead when the bit test on its
 * Int and composer.i() both pass.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import i0.m_2
import i0.p_2
import q0.c_2

/** Cached composable lambda rendering the toolbar with no-op callbacks. */
@Suppress("ktlint:standard:property-naming", "PrivatePropertyName", "UNCHECKED_CAST")
object `ComposableSingletons$ToolbarKt` {
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(1910215414, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(1910215414, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$ToolbarKt.lambda-1.<anonymous> (Toolbar.kt:91)")
            }
            ToolbarKt.Toolbar({}, {}, null, composer, 54, 4)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit
}
