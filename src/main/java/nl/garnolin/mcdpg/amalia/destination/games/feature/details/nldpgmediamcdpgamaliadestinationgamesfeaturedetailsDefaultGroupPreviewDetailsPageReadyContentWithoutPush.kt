package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import I5.b_2
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

// One preview entry per value of BooleanPreviewProvider
val nldpgmediamcdpgamaliadestinationgamesfeaturedetailsDefaultGroupPreviewDetailsPageReadyContentWithoutPush: List<b_2> =
    BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        b_2(
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details_null_DefaultGroup_PreviewDetailsPageReadyContentWithoutPush_0_null_" + index,
            "Default Group",
            "PreviewDetailsPageReadyContentWithoutPush",
            "",
            { PreviewDetailsPageReadyContentWithoutPush(previewParam) },
            null,
            false,
        )
    }.toList()
