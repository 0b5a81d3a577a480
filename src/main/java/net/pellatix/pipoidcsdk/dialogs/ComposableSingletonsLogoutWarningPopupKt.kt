/*
 * Holds four composable lambdas for the logout warning popup: two button labels, one with an empty
 * body and a light preview of the whole popup. Each is built once by c_2.c with a fixed integer
 * key. Each checks its changed flags and then either calls composer.K() or runs its body. The body
 * sits between p_2.Q and p_2.P calls, which are made only when p_2.H() is true.
 */
package net.pellatix.pipoidcsdk.dialogs

import H.L_2
import W.o1_2
import a1.Y_2
import f1.G_2
import i0.m_2
import i0.p_2
import m1.j_2
import net.pellatix.pipoidcsdk.AppResources
import net.pellatix.pipoidcsdk.ui.Appearance
import q0.c_2
import q1.y_2

/** Shared composable lambdas used by the logout warning popup. */
internal object `ComposableSingletons$LogoutWarningPopupKt` {
    // Label of the "stay logged in" button
    internal val `lambda-1`: (L_2, m_2, Int) -> Unit = c_2.c(
        -198478177,
        false,
    ) { it: L_2, composer: m_2, changed: Int ->
        val dirty = changed
        // Skip when nothing changed and the composer allows skipping
        if ((dirty and 0x51) == 16 && composer.i()) {
            // This branch runs when the masked value is exactly 16. For example, dirty 0x10 gives
            // 0x10 and 0x51 = 16, so composer.K() is called if composer.i() is true. Dirty 0x11
            // gives 0x11, and any value with 0x40 set also fails the test, so the label is drawn.
            composer.K()
        } else {
            // p_2.Q gets the same key that was passed to c_2.c, plus a label naming a source
            // position. The p_2.P call below uses the same p_2.H() test, so the two calls always
            // come as a pair.
            if (p_2.H()) {
                p_2.Q(
                    -198478177,
                    dirty,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$LogoutWarningPopupKt.lambda-1.<anonymous> (LogoutWarningPopup.kt:121)",
                )
            }
            // Only the text differs from lambda-2. The Y_2 style, its final 16744441, the trailing
            // 6, 0, 65534 and all the defaulted arguments match exactly, so a style change must be
            // made in both labels to keep the buttons alike.
            o1_2.b(
                "Ik wil ingelogd blijven", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Y_2(
                    0L, y_2.g(16), G_2(600), null, null, null, null, 0L, null, null, null, 0L, null, null,
                    null, j_2.b.a(), 0, 0L, null, null, null, 0, 0, null, 16744441, null,
                ),
                composer,
                6,
                0,
                65534,
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    } as (L_2, m_2, Int) -> Unit

    // Label of the logout button
    internal val `lambda-2`: (L_2, m_2, Int) -> Unit = c_2.c(
        -166651370,
        false,
    ) { it: L_2, composer: m_2, changed: Int ->
        val dirty = changed
        // Same test as lambda-1. For example, dirty 0x50 masks to 0x50, not 16, so this label is
        // drawn even when composer.i() is true.
        if ((dirty and 0x51) == 16 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -166651370,
                    dirty,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$LogoutWarningPopupKt.lambda-2.<anonymous> (LogoutWarningPopup.kt:143)",
                )
            }
            o1_2.b(
                "Uitloggen", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Y_2(
                    0L, y_2.g(16), G_2(600), null, null, null, null, 0L, null, null, null, 0L, null, null,
                    null, j_2.b.a(), 0, 0L, null, null, null, 0, 0, null, 16744441, null,
                ),
                composer,
                6,
                0,
                65534,
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    } as (L_2, m_2, Int) -> Unit

    /**
     * This lambda takes no L_2 receiver and uses a different test: the body runs unless (changed
     * and 0b1011) equals 2 and composer.i() is true. Changed 2 and 6 both mask to 2 and can skip,
     * while changed 3 runs. Nothing is called between p_2.Q and p_2.P.
     */
    internal val `lambda-3`: (m_2, Int) -> Unit = c_2.c(
        2062228146,
        false,
    ) { composer: m_2, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(
                    2062228146,
                    changed,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$LogoutWarningPopupKt.lambda-3.<anonymous> (LogoutWarningPopup.kt:156)",
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    } as (m_2, Int) -> Unit

    // Preview of the popup in light appearance
    internal val `lambda-4`: (m_2, Int) -> Unit = c_2.c(
        -555986392,
        false,
    ) { composer: m_2, changed: Int ->
        if (changed and 0b1011 != 0b0010 || !composer.i()) {
            if (p_2.H()) {
                p_2.Q(
                    -555986392,
                    changed,
                    -1,
                    "net.pellatix.pipoidcsdk.dialogs.ComposableSingletons\$LogoutWarningPopupKt.lambda-4.<anonymous> (LogoutWarningPopup.kt:163)",
                )
            }
            // A new SsoLogoutWarningViewModel is created each time this body runs. The appearance,
            // string and drawable are fixed, and 440 is the trailing flags argument.
            LogoutWarningPopup(
                SsoLogoutWarningViewModel(),
                Appearance.LIGHT,
                "ad.nl",
                AppResources.drawable.dpg_account,
                composer,
                440,
            )
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.K()
        }
    } as (m_2, Int) -> Unit
}
