package nl.garnolin.mcdpg.amalia.destination.games.feature.dynamictouchpoint

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPoint

/**
 * The touch point that the host's feed shows at this position.
 */
data class DynamicTouchPointViewState(
    val touchPoint: DynamicTouchPoint,
)
