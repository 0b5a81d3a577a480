package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** The games that the recently played swimlane can show, of which it shows those the reader played. */
data class RecentlyPlayedOptions(
    val items: ImmutableList<RecentlyPlayedOptionItem>,
)
