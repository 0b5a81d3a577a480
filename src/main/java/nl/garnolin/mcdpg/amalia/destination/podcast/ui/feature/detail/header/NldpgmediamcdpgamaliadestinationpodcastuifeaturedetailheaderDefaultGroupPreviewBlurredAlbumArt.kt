/*
 * Holds a single b_2 entry in the Default Group for the PreviewBlurredAlbumArt preview, whose
 * composable invoker renders that preview directly.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header

import I5.b_2
import androidx.compose.runtime.Composable

internal val nldpgmediamcdpgamaliadestinationpodcastuifeaturedetailheaderDefaultGroupPreviewBlurredAlbumArt: b_2 = b_2(
    name = "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header_null_DefaultGroup_PreviewBlurredAlbumArt_0_null",
    group = "Default Group",
    methodName = "PreviewBlurredAlbumArt",
    filePath = "",
    methodInvoker = @Composable {
        // The invoker takes no arguments because PreviewBlurredAlbumArt is called without
        // parameters.
        PreviewBlurredAlbumArt()
    },
    isDefaultStyle = false,
)
