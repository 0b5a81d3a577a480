/*
 * Builds a list of b_2 values, one for each value that BooleanPreviewProvider yields, and each
 * one's lambda calls ToolbarPreview with that value.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * mapIndexed keeps the provider's order and appends each index to the identifier string, so
 * entries for different values get different identifiers.
 */
public val nldpgmediamcdpgamaliadestinationgamesplayeruicomponentstoolbarDefaultGroupToolbarPreview: List<b_2> =
        BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam -> b_2(
        	"nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar_null_DefaultGroup_ToolbarPreview_0_null_${index}",
        	"Default Group",
        	"ToolbarPreview",
        	"",
        	{
        	        ToolbarPreview(previewParam)
        	},
        	null,
        	false,
        ) }.toList()
