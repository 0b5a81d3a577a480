/*
 * Turns taps and link clicks from news lists into analytics calls and navigation.
 * handleTapAttribute first sends any tracking events, then either opens the article pager or
 * passes a URI to a deep-link handler. handleLinkClick passes the URI on and then reports the
 * click through a callback the caller supplies.
 */
package com.pritefen.supermenu.news

import android.net.Uri
import analytics2.AnalyticsService2
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.navigation.ArticleTapEvent
import com.pritefen.R
import com.pritefen.extension.navigateIfDestinationExists
import com.zenvafen.core.model.data.TrackingEvents
import app.di2.DeepLinkHandler

abstract class NewsActions {
    companion object {
        private fun navigateToAttr(attr: ArticleTapEvent, articleIds: List<String>, navController: NavController, deepLinkHandler: DeepLinkHandler?) {
            // An article id takes priority over a URI when both are set; when neither is set,
            // nothing happens.
            when {
                attr.articleId != null -> navController.navigateIfDestinationExists(
                    R.id.action_nav_news_to_nav_article_view_pager,
                    bundleOf(
                        "articleIds" to articleIds.toTypedArray(),
                        "selectedArticleId" to attr.articleId
                    )
                )
                attr.uri != null -> {
                    val uri = Uri.parse(attr.uri!!)
                    // With a null handler the parsed URI is dropped.
                    deepLinkHandler?.handleDeepLink(uri)
                }
            }
        }

        private fun trackEvents(analytics: List<TrackingEvents>) {
            analytics.forEach {
                // A missing event name becomes an empty string and a missing value becomes an
                // empty map, so each entry still produces exactly one track call.
                val event = it.event ?: ""
                val value = it.value?.toHashMap() ?: hashMapOf()
                AnalyticsService2.track(event, value)
            }
        }

        fun handleTapAttribute(attr: ArticleTapEvent, list: List<String>, findNavController: NavController, deepLinkHandler: DeepLinkHandler?) {
            // Tracking runs before navigation; a null event list skips tracking but still
            // navigates.
            attr.trackingEvents?.let(::trackEvents)
            navigateToAttr(attr, list, findNavController, deepLinkHandler)
        }

        fun handleLinkClick(
            title: String,
            uri: String,
            trending: Boolean,
            deepLinkHandler: DeepLinkHandler?,
            emitClickEvent: (sectionKey: String, typeLabel: String, trending: Boolean) -> Unit
        ) {
            deepLinkHandler?.handleDeepLink(Uri.parse(uri), title)
            // The title goes in as sectionKey and the URI as typeLabel; the callback runs even
            // when there is no handler.
            emitClickEvent(title, uri, trending)
        }
    }
}
