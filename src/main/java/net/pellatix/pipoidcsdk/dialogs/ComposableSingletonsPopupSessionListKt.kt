/*
 * Keeps two composable lambdas with identical bodies. Each applies the same changed-flag test and
 * then calls SessionListForPreview(composer, 0) between paired p_2.Q and p_2.P calls. The two
 * differ only in the key passed to both c_2.c and p_2.Q, and in the source label.
 */
package net.pellatix.pipoidcsdk.dialogs

import i0.m_2
import i0.p_2
import q0.c_2

/** Shared composable lambdas used by the popup session list previews. */
internal object `ComposableSingletons$PopupSessionListKt` {
    internal val `lambda-1`: (m_2, Int) -> Unit = c_2.c(
        -686907668,
        false,
    ) { composer: m_2, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(
                    -686907668,
                    changed,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$PopupSessionListKt.lambda-1.<anonymous> (PopupSessionList.kt:118)",
                )
            }
            // The 0 is the changed value given to SessionListForPreview, not the value this lambda
            // received.
            SessionListForPreview(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    } as (m_2, Int) -> Unit

    /**
     * Same rule as lambda-1: changed 0b0010 calls composer.K() when composer.i() is true, while
     * changed 0b0011 draws the list.
     */
    internal val `lambda-2`: (m_2, Int) -> Unit = c_2.c(
        -1337142843,
        false,
    ) { composer: m_2, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(
                    -1337142843,
                    changed,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$PopupSessionListKt.lambda-2.<anonymous> (PopupSessionList.kt:126)",
                )
            }
            SessionListForPreview(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    } as (m_2, Int) -> Unit
}
