/*
 * Builds one b_2 entry per value from BooleanPreviewProvider. mapIndexed numbers the values from
 * 0, and each index becomes the suffix of that entry's id string. Each entry holds a lambda, so
 * AudioIndicatorPreview only runs when the lambda is invoked.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

public val nldpgmediamcdpgamaliacommoncomposeplayerDefaultGroupAudioIndicatorPreview: List<b_2> =
	BooleanPreviewProvider().values.iterator().asSequence()
		.mapIndexed { index: Int, param: Boolean ->
			b_2(
				"nl.garnolin.mcdpg.amalia.common.compose.player_null_DefaultGroup_AudioIndicatorPreview_0_null_$index",
				"Default Group",
				"AudioIndicatorPreview",
				"",
				{
					AudioIndicatorPreview(param)
				},
				null,
				false,
			)
		}
		.toList()
