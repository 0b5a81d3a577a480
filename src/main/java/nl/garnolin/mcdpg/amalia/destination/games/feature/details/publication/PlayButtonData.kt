package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.button.ButtonThemeData

/** The look and the label of the play button for a player state. */
internal data class PlayButtonData(
    val theme: ButtonThemeData,
    val stringKey: StringKey,
)
