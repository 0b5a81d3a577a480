/*
 * Builds a list with one preview entry for each value that BooleanPreviewProvider yields, and each
 * entry renders PreviewGameSuccessScreen with that value.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import I5.b_2

import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

/**
 * The index goes at the end of the id string, so the entries' ids differ even though every other
 * argument is the same.
 */
public val nldpgmediamcdpgamaliagameplayergameviewcompletedDefaultGroupPreviewGameSuccessScreen: List<b_2> = BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, booleanPreviewParam ->
    b_2("nl.garnolin.mcdpg.amalia.game.player.gameview.completed_null_DefaultGroup_PreviewGameSuccessScreen_0_null_${index}", "Default Group", "PreviewGameSuccessScreen", "", {
        PreviewGameSuccessScreen(booleanPreviewParam)
    }, null, false)
}.toList()
