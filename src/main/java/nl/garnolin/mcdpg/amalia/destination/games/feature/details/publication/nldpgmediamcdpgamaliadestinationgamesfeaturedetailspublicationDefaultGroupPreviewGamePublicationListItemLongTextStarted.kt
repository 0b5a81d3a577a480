/*
 * Builds one browser entry for PreviewGamePublicationListItemLongTextStarted for each value that
 * BooleanPreviewProvider yields, in its order. The index is appended to each id so that the
 * entries stay distinct.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * Browser components for PreviewGamePublicationListItemLongTextStarted, one for each value of
 * [BooleanPreviewProvider].
 */
val nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewGamePublicationListItemLongTextStarted: List<ShowkaseBrowserComponent> =
    BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication_null_DefaultGroup_PreviewGamePublicationListItemLongTextStarted_0_null_$index",
            "Default Group",
            "PreviewGamePublicationListItemLongTextStarted",
            "",
            @Composable {
                // Each entry renders the preview with its own captured parameter, which is the
                // dark-theme flag for that entry.
                PreviewGamePublicationListItemLongTextStarted(previewParam)
            },
            isDefaultStyle = false
        )
    }.toList()
