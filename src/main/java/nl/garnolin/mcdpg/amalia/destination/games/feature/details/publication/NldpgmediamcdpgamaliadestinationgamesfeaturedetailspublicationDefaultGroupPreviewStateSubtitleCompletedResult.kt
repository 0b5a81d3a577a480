/*
 * Builds one public b_2 value from an identifier, the "Default Group" label, the name
 * PreviewStateSubtitleCompletedResult and a composable lambda that renders that preview.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import I5.b_2
import androidx.compose.runtime.Composable

public val nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedResult: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication_null_" +
            "DefaultGroup_PreviewStateSubtitleCompletedResult_0_null",
        "Default Group",
        "PreviewStateSubtitleCompletedResult",
        "",
        @Composable { PreviewStateSubtitleCompletedResult() },
        null,
        false,
    )
