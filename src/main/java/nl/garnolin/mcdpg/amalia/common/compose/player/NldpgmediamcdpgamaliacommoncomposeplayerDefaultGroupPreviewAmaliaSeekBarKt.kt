/*
 * Builds the preview list for PreviewAmaliaSeekBar, producing one PreviewItem for each value
 * BooleanPreviewProvider yields, in the provider's order, each rendering the seek bar with that
 * value.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import preview.PreviewItem
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * The index is appended to the invocation string so that items built from different provider
 * values get distinct identifiers.
 */
internal val nldpgmediamcdpgamaliacommoncomposeplayerDefaultGroupPreviewAmaliaSeekBar = BooleanPreviewProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed { index, previewParam ->
        PreviewItem(
            invocation = "nl.garnolin.mcdpg.amalia.common.compose.player_null_DefaultGroup_PreviewAmaliaSeekBar_0_null_$index",
            showBackground = false,
            group = "Default Group",
            name = "PreviewAmaliaSeekBar",
            description = "",
            content = {
                PreviewAmaliaSeekBar(previewParam)
            }
        )
    }
    .toList()
