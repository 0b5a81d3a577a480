/*
 * Models native ad tracking events as a sealed hierarchy in which each subclass exposes a fixed
 * event name and a string parameter map built once at construction. Leadform and carousel events
 * differ in their product and interaction values. All of them turn zero-based indices into
 * one-based strings, and only leadform events add a formatted creation timestamp.
 */
package app.advertising

import app.ads.formatTimestamp
import java.util.Date

/**
 * Because the class is sealed, a `when` over its subclasses can be exhaustive without an else
 * branch, as in the tracking manager.
 */
sealed class AdTrackingEvent {

    abstract val eventName: String

    abstract val params: Map<String, String>

    data class LeadformImpression(private val pageIndex: Int, private val pageCount: Int, private val adAuctionId: String, private val adTemplate: String) : AdTrackingEvent() {
        override val eventName = "ad_view_native"

        private val product: String = "seamless-leadform"
        private val interaction = "leadform-impression"

        // The map is built eagerly at construction, so ad_timestamp records when the event was
        // created, not when it was sent, and it never affects data class equality. For example,
        // pageIndex 0 with pageCount 3 gives "1" and "3".
        override val params =
            mapOf(
                "ad_product" to product,
                "ad_interaction" to interaction,
                "ad_template" to adTemplate,
                "ad_page_index" to (pageIndex + 1).toString(),
                "ad_page_count" to pageCount.toString(),
                "ad_auction_id" to adAuctionId,
                "ad_timestamp" to formatTimestamp(Date()),
            )
    }

    /**
     * Unlike the impression event, the interaction value comes from the caller, and the
     * call-to-action text is sent as ad_text.
     */
    data class LeadformClick(private val pageIndex: Int, private val pageCount: Int, private val adAuctionId: String, private val adTemplate: String, private val ctaText: String, private val adInteraction: String) : AdTrackingEvent() {
        override val eventName = "ad_click_native"

        private val product = "seamless-leadform"

        override val params =
            mapOf(
                "ad_product" to product,
                "ad_interaction" to adInteraction,
                "ad_template" to adTemplate,
                "ad_page_index" to (pageIndex + 1).toString(),
                "ad_page_count" to pageCount.toString(),
                "ad_auction_id" to adAuctionId,
                "ad_text" to ctaText,
                "ad_timestamp" to formatTimestamp(Date()),
            )
    }

    /**
     * This event carries no template or timestamp. Slide index 2 of 5 is reported as
     * ad_slide_index "3" and ad_slide_count "5".
     */
    data class AdCarouselSlideImpression(private val adSlideIndex: Int, private val adSlideCount: Int, private val adAuctionId: String, private val adText: String) : AdTrackingEvent() {
        override val eventName = "ad_view_native"

        private val product = "seamless-carousel"
        private val interaction = "slide-impression"

        override val params =
            mapOf(
                "ad_product" to product,
                "ad_interaction" to interaction,
                "ad_slide_index" to (adSlideIndex + 1).toString(),
                "ad_slide_count" to adSlideCount.toString(),
                "ad_auction_id" to adAuctionId,
                "ad_text" to adText
            )
    }

    /**
     * It uses the same parameter keys as the slide impression; only the event name and interaction
     * differ.
     */
    data class AdCarouselSlideClick(private val adSlideIndex: Int, private val adSlideCount: Int, private val adAuctionId: String, private val adText: String) : AdTrackingEvent() {
        override val eventName = "ad_click_native"

        private val product = "seamless-carousel"
        private val interaction = "slide-click"

        override val params =
            mapOf(
                "ad_product" to product,
                "ad_interaction" to interaction,
                "ad_slide_index" to (adSlideIndex + 1).toString(),
                "ad_slide_count" to adSlideCount.toString(),
                "ad_auction_id" to adAuctionId,
                "ad_text" to adText
            )
    }
}
