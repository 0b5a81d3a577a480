package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.dynamictouchpoint

import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.DynamicTouchPointPosition

/** Why a games touch point shows nothing. */
sealed class DynamicTouchPointException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    /** The touch points hold none at this position. */
    class NotFound(position: DynamicTouchPointPosition) :
        DynamicTouchPointException("No dynamic touch point at position ${position.value}")

    /** The touch points could not be loaded. */
    class LoadFailure(cause: Throwable) : DynamicTouchPointException("Dynamic touch points failed to load", cause)
}
