/*
 * Builds one public b_2 value from a joined identifier, the "Default Group" label, the name
 * PreviewStateSubtitleStarted and a composable lambda that renders that preview, then null and
 * false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import I5.b_2
import androidx.compose.runtime.Composable

public val nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleStarted: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication_null_" +
            "DefaultGroup_PreviewStateSubtitleStarted_0_null",
        "Default Group",
        "PreviewStateSubtitleStarted",
        "",
        @Composable { PreviewStateSubtitleStarted() },
        null,
        false,
    )
