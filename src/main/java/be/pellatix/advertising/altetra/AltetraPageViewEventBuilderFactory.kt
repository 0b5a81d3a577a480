/*
 * Starts a page view event builder for the given site id.
 */
package be.pellatix.advertising.altetra

import io.piano.android.altetra.model.PageViewEvent

object AltetraPageViewEventBuilderFactory {
    fun create(siteId: String): PageViewEvent.Builder = PageViewEvent.Builder(siteId)
}
