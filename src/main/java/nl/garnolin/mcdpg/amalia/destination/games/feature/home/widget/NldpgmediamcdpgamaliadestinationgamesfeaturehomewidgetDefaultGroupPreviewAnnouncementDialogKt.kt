/*
 * Builds one b_2 entry for each value that BooleanPreviewProvider yields, each rendering
 * PreviewAnnouncementDialog with that boolean under "Default Group".
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

internal val nldpgmediamcdpgamaliadestinationgamesfeaturehomewidgetDefaultGroupPreviewAnnouncementDialog: List<b_2> = BooleanPreviewProvider().values.iterator().asSequence().mapIndexed {
        // The index from mapIndexed ends each identifier, which keeps the identifiers distinct
        // across the provider's values.
        index: Int , shouldShow: Boolean ->
             b_2(
                 identifier = "nl.garnolin.mcdpg.amalia.destination.games.feature.home.widget_null_DefaultGroup_PreviewAnnouncementDialog_0_null_$index",
                 group = "Default Group",
                 type = "PreviewAnnouncementDialog",
                 parameter = "",
                 content = {
                     PreviewAnnouncementDialog(shouldShow)
                 },
                 toast = false)
        }.toList()
