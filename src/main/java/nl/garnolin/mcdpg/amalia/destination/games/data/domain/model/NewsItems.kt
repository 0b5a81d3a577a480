package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

import kotlinx.collections.immutable.ImmutableList

/** The news items of the games home. */
data class NewsItems(val items: ImmutableList<NewsItem>)
