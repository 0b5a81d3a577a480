package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** Where a touch point stands in the news feed: the identifier that the CMS gives it. */
@JvmInline
value class DynamicTouchPointPosition(val value: String)
