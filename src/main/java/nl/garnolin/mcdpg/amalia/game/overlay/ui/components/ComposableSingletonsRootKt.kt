/*
 * Caches one lambda that hands the J0_2 value it receives to AmaliaSnackbarKt.AmaliaSnackbar,
 * passing along only the bits of i kept by 0xe.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import ui.material.J0_2
import i0.m_2
import i0.p_2
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.AmaliaSnackbarKt
import q0.c_2

/** Cached composable lambda rendering a snackbar. */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$RootKt` {
    internal val lambda_1: (J0_2, m_2, Int) -> Unit = c_2.c(-1762256553, false, { snackBarData: J0_2, composer: m_2, changed: Int ->
        var i = changed
        // Record whether the snackbar data changed since the last composition
        if ((i and 0xe) == 0) {
            i = i or if (composer.T(snackBarData)) 4 else 2
        }
        // Take changed = 16. If composer.T returns false, i becomes 18, and 18 and 0x5b is 18, so
        // the skip path is open. If T returns true, i becomes 20, the mask gives 16, and the
        // snackbar call runs.
        if ((i and 0x5b) == 18 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(-1762256553, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$RootKt.lambda-1.<anonymous> (Root.kt:43)")
            }
            AmaliaSnackbarKt.AmaliaSnackbar(snackBarData, composer, i and 0xe)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (J0_2, m_2, Int) -> Unit
}
