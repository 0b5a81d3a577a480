package nativead.xandr

import app.advertising.AdTrackingEvent
import app.advertising.TrackingEventsManager
import leadform.LeadformState
import privivan.LeadformEventType
import privivan.LeadformEvents

/**
 * Tracks a lead form's pages as they show and each event of the reader, with the page the form is
 * on, its page count, the ad's auction and template (known once the form is shown).
 */
class DefaultLeadformEventListener(
    private val leadformState: LeadformState,
    private val trackingEventsManager: TrackingEventsManager?,
) : LeadformEvents {
    private var pageCount = 0
    private var auctionId = ""
    private var template = ""

    override fun onLeadformShown(pageCount: Int, auctionId: String, template: String) {
        this.pageCount = pageCount
        this.auctionId = auctionId
        this.template = template
    }

    override fun onShown() {
        trackingEventsManager?.track(
            AdTrackingEvent.LeadformImpression(leadformState.counter.intValue, pageCount, auctionId, template),
        )
    }

    override fun sendEvent(value: String, type: LeadformEventType) {
        trackingEventsManager?.track(
            AdTrackingEvent.LeadformClick(
                leadformState.counter.intValue,
                pageCount,
                auctionId,
                template,
                value,
                type.name.lowercase().replace('_', '-'),
            ),
        )
    }

    object Factory : LeadformEvents.Factory {
        override fun create(leadformState: LeadformState, trackingEventsManager: TrackingEventsManager?): LeadformEvents =
            DefaultLeadformEventListener(leadformState, trackingEventsManager)
    }
}
