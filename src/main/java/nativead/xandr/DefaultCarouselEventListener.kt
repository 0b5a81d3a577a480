package nativead.xandr

import app.advertising.AdTrackingEvent
import app.advertising.TrackingEventsManager
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel
import privivan.CarouselEventListener

/**
 * Tracks each page of a native ad's carousel that the reader moves to, with the page count, the
 * ad's auction and the page's text.
 */
class DefaultCarouselEventListener(
    private val nativeAdResponseModel: NativeAdResponseModel,
    private val trackingEventsManager: TrackingEventsManager?,
) : CarouselEventListener {

    override fun onIndexChanged(index: Int) {
        trackingEventsManager?.track(
            AdTrackingEvent.AdCarouselSlideImpression(
                index,
                nativeAdResponseModel.subItems.size,
                nativeAdResponseModel.auctionId,
                nativeAdResponseModel.subItems.getOrNull(index)?.body.orEmpty(),
            ),
        )
    }

    object Factory : CarouselEventListener.Factory {
        override fun create(
            nativeAdResponseModel: NativeAdResponseModel,
            trackingEventsManager: TrackingEventsManager?,
        ): CarouselEventListener = DefaultCarouselEventListener(nativeAdResponseModel, trackingEventsManager)
    }
}
