/*
 * Caches one lambda, created through c_2.c with key -813069054. It calls PageContentKt.PageContent
 * with ToolbarType.Default and no-op handlers, unless the bit test on its Int and composer.i()
 * divert it to composer.K().
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import i0.m_2
import i0.p_2
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameException
import nl.garnolin.mcdpg.amalia.game.player.gameview.tracking.AmaliaGamePlayerTrackingEvent
import q0.c_2

/** Cached composable lambda rendering page content with no-op callbacks. */
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
object `ComposableSingletons$PageContentKt` {
    internal val lambda_1: (m_2, Int) -> Unit = c_2.c(-813069054, false, { composer: m_2, i: Int ->
        if ((i and 0xb) == 2 && composer.i()) {
            composer.K()
        } else {
            if (p_2.H()) {
                p_2.Q(-813069054, i, -1, "nl.garnolin.mcdpg.amalia.game.overlay.ui.components.ComposableSingletons\$PageContentKt.lambda-1.<anonymous> (PageContent.kt:110)")
            }
            // All four handlers ignore what they receive: a tracking event, an AmaliaGameException
            // and two calls with no parameters. Nothing the page reports leaves this call.
            PageContentKt.PageContent(
                null,
                ToolbarType.Default,
                { _: AmaliaGamePlayerTrackingEvent -> },
                { _: AmaliaGameException -> },
                {},
                {},
                null,
                composer,
                224694,
                64,
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    }) as (m_2, Int) -> Unit
}
