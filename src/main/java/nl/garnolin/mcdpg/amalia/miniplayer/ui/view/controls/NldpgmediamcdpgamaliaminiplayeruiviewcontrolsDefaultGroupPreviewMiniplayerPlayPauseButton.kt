/*
 * Wraps every PreviewThemeProvider value in its own b_2 entry, whose composable calls
 * PreviewMiniplayerPlayPauseButton with that value, and stores the entries in one top-level list.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

public val nldpgmediamcdpgamaliaminiplayeruiviewcontrolsDefaultGroupPreviewMiniplayerPlayPauseButton:
        List<b_2> = PreviewThemeProvider().values.iterator().asSequence().
            mapIndexed { index, previewParam ->
                b_2(
                    "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls_null_DefaultGroup_PreviewMiniplayerPlayPauseButton_0_null_$index",
                    "Default Group",
                    "PreviewMiniplayerPlayPauseButton",
                    "",
                    @Composable {
                        // Each lambda keeps the previewParam of its own mapIndexed step, so the
                        // entry whose id ends in _N renders the N-th provider value.
                        PreviewMiniplayerPlayPauseButton(previewParam)
                    },
                    null,
                    false
                )
            }.toList()
