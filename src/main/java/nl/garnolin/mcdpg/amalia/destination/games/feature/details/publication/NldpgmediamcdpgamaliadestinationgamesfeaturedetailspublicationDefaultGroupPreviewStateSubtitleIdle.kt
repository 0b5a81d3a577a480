/*
 * Builds one public b_2 value from a joined identifier, the "Default Group" label, the name
 * PreviewStateSubtitleIdle and a composable lambda that renders that preview, then null and false.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import I5.b_2
import androidx.compose.runtime.Composable

public val nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleIdle: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication_null_" +
            "DefaultGroup_PreviewStateSubtitleIdle_0_null",
        "Default Group",
        "PreviewStateSubtitleIdle",
        "",
        @Composable { PreviewStateSubtitleIdle() },
        null,
        false,
    )
