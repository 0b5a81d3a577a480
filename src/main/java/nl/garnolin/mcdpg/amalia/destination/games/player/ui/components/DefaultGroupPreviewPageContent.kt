/*
 * Builds a list of preview entries, one per value from BooleanPreviewProvider, each rendering
 * PreviewPageContent with that value inside a b_2 entry.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

public val nldpgmediamcdpgamaliadestinationgamesplayeruicomponentsDefaultGroupPreviewPageContent: List<b_2> =
    BooleanPreviewProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed { index, previewParam ->
            b_2(
                "nl.garnolin.mcdpg.amalia.destination.games.player.ui.components_null_DefaultGroup_PreviewPageContent_0_null_$index",
                "Default Group",
                "PreviewPageContent",
                "",
                {
                    PreviewPageContent(previewParam)
                },
                null,
                false
            )
        }
        .toList()
