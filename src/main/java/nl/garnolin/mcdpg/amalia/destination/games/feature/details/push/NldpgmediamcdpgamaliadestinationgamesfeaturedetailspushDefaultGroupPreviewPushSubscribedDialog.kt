/*
 * Builds a list of preview entries for PreviewPushSubscribedDialog, one for each value
 * BooleanPreviewProvider yields, and each entry renders the dialog with that value passed as
 * isDarkTheme.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.push

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * Only the index at the end of the uid differs between entries, which keeps each uid unique, and
 * toList collects the sequence eagerly.
 */
internal val nldpgmediamcdpgamaliadestinationgamesfeaturedetailspushDefaultGroupPreviewPushSubscribedDialog: List<b_2> =
    BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    b_2(
        uid = "nl.garnolin.mcdpg.amalia.destination.games.feature.details.push_null_DefaultGroup_PreviewPushSubscribedDialog_0_null_$index",
        group = "Default Group",
        methodName = "PreviewPushSubscribedDialog",
        methodFqn = "",
        previewFn = { PreviewPushSubscribedDialog(isDarkTheme = previewParam) },
        isDefault = false
    )
}.toList()
