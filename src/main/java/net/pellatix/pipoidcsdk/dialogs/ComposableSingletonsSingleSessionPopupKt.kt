/*
 * Provides one composable lambda, the close button label of the single session popup, created once
 * through c_2.c. It follows the same flow as the logout popup labels: a changed-flag test chooses
 * composer.K() or the body, and the body draws text between paired p_2.Q and p_2.P calls.
 */
package net.pellatix.pipoidcsdk.dialogs

import H.L_2
import W.o1_2
import a1.Y_2
import i0.m_2
import i0.p_2
import q0.c_2
import q1.y_2

/** Shared composable lambdas used by the single session popup. */
internal object `ComposableSingletons$SingleSessionPopupKt` {
    // Label of the button that closes the notice
    internal val `lambda-1`: (L_2, m_2, Int) -> Unit = c_2.c(
        2091337762,
        false,
    ) { it: L_2, composer: m_2, changed: Int ->
        val dirty = changed
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x51) == 16 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    2091337762,
                    dirty,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$SingleSessionPopupKt.lambda-1.<anonymous> (SingleSessionPopup.kt:148)",
                )
            }
            // Unlike the logout popup labels, this style leaves its third argument null and ends
            // with 16777213. The second trailing flag here is 1572864 instead of 0.
            o1_2.b(
                "Melding sluiten", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Y_2(
                    0L, y_2.g(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0,
                    0, 0L, null, null, null, 0, 0, null, 16777213, null,
                ),
                composer,
                6,
                1572864,
                65534,
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    } as (L_2, m_2, Int) -> Unit
}
