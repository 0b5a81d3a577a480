/*
 * Builds one b_2 entry for PreviewDetailHeaderInfo per value of BooleanPreviewProvider, each
 * invoking the preview with its own boolean.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * The index from mapIndexed is appended to the name so each entry's name is distinct; for example,
 * the second value yields a name ending in _null_1.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturedetailheaderDefaultGroupPreviewDetailHeaderInfo: List<b_2> = BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { idx, previewParam ->
    b_2(
        name = "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.header_null_DefaultGroup_PreviewDetailHeaderInfo_0_null_$idx",
        group = "Default Group",
        methodName = "PreviewDetailHeaderInfo",
        filePath = "",
        methodInvoker = @Composable {
            PreviewDetailHeaderInfo(previewParam)
        },
        isDefaultStyle = false,
    )
}.toList()
