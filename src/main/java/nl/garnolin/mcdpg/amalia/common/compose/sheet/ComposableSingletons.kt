/*
 * Keeps four lambdas, each built once through c_2.c with a fixed integer key and held in a nested
 * object so callers reuse the same instance. All four share one shape: a mask test on the Int
 * argument decides between calling only K(), when nothing is flagged and the first object's i() is
 * true, and running the body between p_2.Q and p_2.P, both guarded by p_2.H(). Only the last
 * lambda has a real body.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

import H.L_2
import i0.m_2
import i0.p_2
import q0.c_2

internal object ComposableSingletons {

    object AmaliaBottomSheetKt {
        internal val lambda_1: (m_2, Int) -> Unit =
            c_2.c(-1713799096, false) { content: m_2, changed: Int ->
                if (changed and 0xb != 2 || !content.i()) {
                    if (p_2.H()) p_2.Q(-1713799096, changed, -1, "nl.garnolin.mcdpg.amalia.common.compose.sheet.ComposableSingletons\$AmaliaBottomSheetKt.lambda-1.<anonymous> (AmaliaBottomSheet.kt:59)")
                    if (p_2.H()) p_2.P()
                } else {
                    content.K()
                }
            } as (m_2, Int) -> Unit

        internal val lambda_2: (L_2, m_2, Int) -> Unit =
            c_2.c(-270577896, false) { scope: L_2, it: m_2, it_last: Int ->
                if (it_last and 81 != 16 || !it.i()) {
                    if (p_2.H()) p_2.Q(-270577896, it_last, -1, "nl.garnolin.mcdpg.amalia.common.compose.sheet.ComposableSingletons\$AmaliaBottomSheetKt.lambda-2.<anonymous> (AmaliaBottomSheet.kt:211)")
                    if (p_2.H()) p_2.P()
                } else {
                    it.K()
                }
            } as (L_2, m_2, Int) -> Unit
    }

    object AmaliaBottomSheetTopBarKt {
        internal val lambda_1: (L_2, m_2, Int) -> Unit =
            c_2.c(534956198, false) { scope: L_2, it: m_2, it_last: Int ->
                if (it_last and 81 != 16 || !it.i()) {
                    if (p_2.H()) p_2.Q(534956198, it_last, -1, "nl.garnolin.mcdpg.amalia.common.compose.sheet.ComposableSingletons\$AmaliaBottomSheetTopBarKt.lambda-1.<anonymous> (AmaliaBottomSheetTopBar.kt:92)")
                    if (p_2.H()) p_2.P()
                } else {
                    it.K()
                }
            } as (L_2, m_2, Int) -> Unit
    }

    object NldpgmediamcdpgamaliacommoncomposesheetDefaultGroupPreviewAmaliaBottomSheetTopBarKt {
        internal val lambda_1: (m_2, Int) -> Unit =
            c_2.c(603285631, false) { content: m_2, changed: Int ->
                if (changed and 0xb != 2 || !content.i()) {
                    if (p_2.H()) p_2.Q(603285631, changed, -1, "nl.garnolin.mcdpg.amalia.common.compose.sheet.ComposableSingletons\$NldpgmediamcdpgamaliacommoncomposesheetDefaultGroupPreviewAmaliaBottomSheetTopBarKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliacommoncomposesheetDefaultGroupPreviewAmaliaBottomSheetTopBar.kt:14)")
                    nl.garnolin.mcdpg.amalia.common.compose.sheet.PreviewAmaliaBottomSheetTopBar(content, 0)
                    if (p_2.H()) p_2.P()
                } else {
                    content.K()
                }
            } as (m_2, Int) -> Unit
    }
}
