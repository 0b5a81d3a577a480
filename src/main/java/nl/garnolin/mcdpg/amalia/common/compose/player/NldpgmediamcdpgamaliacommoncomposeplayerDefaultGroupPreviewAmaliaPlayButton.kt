/*
 * Makes one b_2 entry for each value that BooleanPreviewProvider yields. Each entry's id ends in
 * the value's position, starting at 0, and stores a lambda that calls PreviewAmaliaPlayButton with
 * that Boolean.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

public val nldpgmediamcdpgamaliacommoncomposeplayerDefaultGroupPreviewAmaliaPlayButton: List<b_2> =
	BooleanPreviewProvider().values.iterator().asSequence()
		.mapIndexed { index: Int, param: Boolean ->
			b_2(
				"nl.garnolin.mcdpg.amalia.common.compose.player_null_DefaultGroup_PreviewAmaliaPlayButton_0_null_$index",
				"Default Group",
				"PreviewAmaliaPlayButton",
				"",
				{
					PreviewAmaliaPlayButton(param)
				},
				null,
				false,
			)
		}
		.toList()
