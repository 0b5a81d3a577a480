package nl.garnolin.mcdpg.amalia.destination.games.data.domain.model

/** The games touch points of the news feed, by their position. */
data class DynamicTouchPoints(val touchPoints: Map<DynamicTouchPointPosition, DynamicTouchPoint>)
