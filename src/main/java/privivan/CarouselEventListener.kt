package privivan

import app.advertising.TrackingEventsManager
import be.pellatix.advertising.banner.privivan.model.NativeAdResponseModel

/**
 * Hears the page that the reader moves a native ad's carousel to.
 */
interface CarouselEventListener {
    fun onIndexChanged(index: Int)

    interface Factory {
        fun create(
            nativeAdResponseModel: NativeAdResponseModel,
            trackingEventsManager: TrackingEventsManager?,
        ): CarouselEventListener
    }
}
