/*
 * Builds the preview entries for PreviewFeaturedColumn, one for each value from
 * BooleanPreviewProvider. Each value is passed to b_2 with an id ending in its index, the group
 * and function names, and a composable that calls PreviewFeaturedColumn with that value.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * toList runs the sequence once, when the property is initialized. The index suffix keeps the ids
 * distinct; two provider values give ids ending in _0 and _1.
 */
val nldpgmediamcdpgamaliadestinationgamesfeaturehomelistitemfeaturedDefaultGroupPreviewFeaturedColumn: List<b_2> =
    BooleanPreviewProvider().values
        .iterator()
        .asSequence()
        .mapIndexed { idx, previewParam ->
            b_2("nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured_null_DefaultGroup_PreviewFeaturedColumn_0_null_$idx",
                "Default Group",
                "PreviewFeaturedColumn",
                "",
                value = @Composable { PreviewFeaturedColumn(previewParam) } ,
                inspectionMode = false)
        }
        .toList()
