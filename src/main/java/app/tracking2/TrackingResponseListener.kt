package app.tracking2

import be.pellatix.tracking.base.model.TrackingResponse

/**
 * Listener for all tracking responses we get from the different tracking providers
 */
interface TrackingResponseListener {

    /**
     * Receives each TrackingResponse that a tracking provider passes back.
     */
    fun onResponse(event: TrackingResponse)
}
