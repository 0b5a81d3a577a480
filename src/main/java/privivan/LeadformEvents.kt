package privivan

import leadform.LeadformState
import app.advertising.TrackingEventsManager

/**
 * Hears what the reader does with a lead form: that it is shown (its page count, the ad's auction
 * and template), each page that shows, and each event with its value.
 */
interface LeadformEvents {
    fun onLeadformShown(pageCount: Int, auctionId: String, template: String)

    fun sendEvent(value: String, type: LeadformEventType)

    fun onShown()

    interface Factory {
        fun create(leadformState: LeadformState, trackingEventsManager: TrackingEventsManager?): LeadformEvents
    }
}
