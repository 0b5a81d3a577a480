/*
 * Hands the preview lambda from ComposableSingletons to b_2 with a key string, the group label
 * "Default Group" and the name PreviewAmaliaBottomSheetTopBar, keeping the result as one
 * file-level value.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

import I5.b_2

internal val nldpgmediamcdpgamaliacommoncomposesheetDefaultGroupPreviewAmaliaBottomSheetTopBar =
    b_2(
        "nl.garnolin.mcdpg.amalia.common.compose.sheet_null_DefaultGroup_PreviewAmaliaBottomSheetTopBar_0_null",
        "Default Group",
        "PreviewAmaliaBottomSheetTopBar",
        "",
        ComposableSingletons.NldpgmediamcdpgamaliacommoncomposesheetDefaultGroupPreviewAmaliaBottomSheetTopBarKt.lambda_1,
        null,
        false,
    )
