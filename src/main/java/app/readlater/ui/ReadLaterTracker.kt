/*
 * Sends read-later analytics: teaser clicks, list add and remove events, and page views. Each call
 * builds a string-keyed map and passes it to AnalyticsService2. A private helper turns the content
 * type into a verb, so article lists report as "read_later" and podcast lists as "listen_later".
 */
package app.readlater.ui

import android.content.Context
import analytics2.AnalyticsService2

object ReadLaterTracker {
    /**
     * Returns "read" for articles and "listen" for podcasts. With capitalized set, it returns
     * "Read" or "Listen" for title-style labels.
     */
    private fun getVerbFor(contentType: ContentType2, capitalized: Boolean): String {
        var verb: String = when (contentType) {
            ContentType2.ARTICLE -> "read"
            ContentType2.PODCAST -> "listen"
        }

        if (capitalized && !verb.isNullOrEmpty()) {
            val firstChar = verb[0].uppercaseChar().toString()
            verb = firstChar + verb.substring(1)
        }

        return verb
    }

    /**
     * position may be null and is then sent as a null map value. The list value names the list,
     * for example "read_later" for articles.
     */
    fun trackLaterItem(contentId: String, myListScreenType: ContentType2, position: Int?) {
        val information = hashMapOf<String, Any?>(
            "content_id" to contentId,
            "list" to "${getVerbFor(myListScreenType, false)}_later",
            "position" to position,
            "type" to if (myListScreenType == ContentType2.ARTICLE)
                "article"
            else
                "podcast"
        )

        AnalyticsService2.trackTeaserClick(information)
    }

    /**
     * The event's key becomes the tracked event name, for example "add_to_list" for ADD.
     */
    fun trackListEvent(event: MyListEvent, contentId: String, myListScreenType: ContentType2) {
        val information = hashMapOf<String, Any?>(
            "content_id" to contentId,
            "content_type" to when (myListScreenType) {
                ContentType2.ARTICLE -> "article"
                ContentType2.PODCAST -> "podcast"
            }
        )

        AnalyticsService2.track(event.key, information)
    }

    /**
     * On a podcast screen, the navpath becomes "|Listen Later|" and the category "Listen Later",
     * while the screen name stays lowercase as "listen_later".
     */
    fun trackPageView(myListScreenType: ContentType2, context: Context) {
        val pageDetails = hashMapOf<String, Any?>(
            "page_type" to "other",
            "page_screen_name" to "${getVerbFor(myListScreenType, false)}_later",
            "page_navpath" to "|${getVerbFor(myListScreenType, true)} Later|",
            "page_world_identifier" to "super_menu",
            "page_category" to "${getVerbFor(myListScreenType, true)} Later",
        )

        AnalyticsService2.trackScreen(pageDetails, context)
    }
}
