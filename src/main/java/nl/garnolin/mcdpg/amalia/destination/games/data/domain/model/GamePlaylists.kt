package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** The playlists of the games home; never empty. */
data class GamePlaylists(val playlists: ImmutableList<GameList>)
