package net.pellatix.pipoidcsdk.dialogs

import i0.m_2
import i0.p_2
import q0.c_2

/** Shared composable lambdas used by the multiple sessions popup. */
internal object `ComposableSingletons$MultipleSessionsPopupKt` {
    /**
     * Nothing is called between p_2.Q and p_2.P, so this lambda adds no content; changing the key
     * 611415928 needs the same change in p_2.Q.
     */
    internal val `lambda-1`: (m_2, Int) -> Unit = c_2.c(
        611415928,
        false,
    ) { composer: m_2, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(
                    611415928,
                    changed,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$MultipleSessionsPopupKt.lambda-1.<anonymous> (MultipleSessionsPopup.kt:167)",
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    } as (m_2, Int) -> Unit
}
