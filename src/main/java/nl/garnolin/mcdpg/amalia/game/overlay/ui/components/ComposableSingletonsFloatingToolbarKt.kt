/*
 * Three lambdas, each created once through c_2.c with its own key, share one shape: the bit test
 * on their Int and composer.i() may route to composer.K(), and otherwise the body runs between
 * p_2.Q and p_2.P calls that happen only when p_2.H() is true. lambda_3 calls R0_2.a and hands it
 * lambda_2. lambda_2 calls FloatingToolbarKt.FloatingToolbar with an empty first handler. lambda_1
 * stands apart and passes AmaliaColors.White and the string for
 * StringKey.Common.ContentDescription.Close to L_2.b.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import B0.y0_2
import X.a_2
import Z.d_2
import ui.material.L_2
import ui.material.R0_2
import i0.m_2
import i0.p_2
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.strings.ProvideStringKt
import q0.c_2

/** Cached composable lambdas used by the floating toolbar. */
@Suppress("ktlint:standard:property-naming", "PrivatePropertyName", "UNCHECKED_CAST")
object `ComposableSingletons$FloatingToolbarKt` {
    // Close icon tinted white
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(875100079, false, { composer: m_2, i: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(875100079, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$FloatingToolbarKt.lambda-1.<anonymous> (FloatingToolbar.kt:57)")
            }
            // The close text is resolved through provideString with the current composer on every
            // run of the body, not once when the lambda is cached.
            L_2.b(d_2.a(a_2.a.a()), ProvideStringKt.provideString(StringKey.Common.ContentDescription.Close, composer, 8), null, AmaliaColors.White, composer, 0, 4)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit

    internal val lambda_2: (m_2, Int) -> Unit = c_2.c(1147908673, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(1147908673, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$FloatingToolbarKt.lambda-2.<anonymous> (FloatingToolbar.kt:83)")
            }
            // The empty lambda is the first argument, so any handler FloatingToolbar invokes
            // through it does nothing here.
            FloatingToolbarKt.FloatingToolbar({}, null, composer, 6, 2)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit

    internal val lambda_3: (m_2, Int) -> Unit = c_2.c(1167829628, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(1167829628, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$FloatingToolbarKt.lambda-3.<anonymous> (FloatingToolbar.kt:82)")
            }
            // lambda_2 is passed as a stored value, so every run of this body hands R0_2.a the
            // same cached instance rather than a new lambda.
            R0_2.a(null, null, y0_2.b.g(), 0L, 0.0f, 0.0f, null, lambda_2, composer, 12583296, 123)
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit
}
