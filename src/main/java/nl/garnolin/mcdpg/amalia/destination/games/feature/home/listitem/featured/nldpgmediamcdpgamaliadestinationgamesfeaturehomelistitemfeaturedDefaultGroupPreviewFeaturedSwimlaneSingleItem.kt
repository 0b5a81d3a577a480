/*
 * Builds a list of preview entries, one for each value of the boolean preview provider in its
 * order. Each entry renders PreviewFeaturedSwimlaneSingleItem with that value under the Default
 * Group.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import I5.b_2
import androidx.compose.runtime.Composable
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

// One preview entry per value of the boolean preview parameter.
val nldpgmediamcdpgamaliadestinationgamesfeaturehomelistitemfeaturedDefaultGroupPreviewFeaturedSwimlaneSingleItem: List<b_2> =
    BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        b_2(
            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured_null_DefaultGroup_PreviewFeaturedSwimlaneSingleItem_0_null_$index",
            "Default Group",
            "PreviewFeaturedSwimlaneSingleItem",
            "",
            @Composable {
                // Each lambda captures its own previewParam, so every entry renders the value at
                // its own index, and that index ends the id string so the ids stay distinct.
                PreviewFeaturedSwimlaneSingleItem(previewParam)
            },
            null,
            false
        )
    }.toList()
