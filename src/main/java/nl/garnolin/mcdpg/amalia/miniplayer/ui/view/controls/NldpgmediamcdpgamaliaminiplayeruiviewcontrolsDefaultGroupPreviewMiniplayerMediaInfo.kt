/*
 * Turns each value from PreviewThemeProvider into one b_2 entry whose composable renders
 * PreviewMiniplayerMediaInfo with that value, and collects the entries into a top-level list.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

/**
 * toList runs the whole mapping when the property is initialized; three provider values give ids
 * ending _0, _1 and _2, and no values give an empty list.
 */
public val nldpgmediamcdpgamaliaminiplayeruiviewcontrolsDefaultGroupPreviewMiniplayerMediaInfo:
        List<b_2> = PreviewThemeProvider().values.iterator().asSequence().
            mapIndexed { index, previewParam ->
                b_2(
                    "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls_null_DefaultGroup_PreviewMiniplayerMediaInfo_0_null_$index",
                    "Default Group",
                    "PreviewMiniplayerMediaInfo",
                    "",
                    @Composable {
                        PreviewMiniplayerMediaInfo(previewParam)
                    },
                    null,
                    false
                )
            }.toList()
