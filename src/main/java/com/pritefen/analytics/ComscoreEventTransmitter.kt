/*
 * Converts every tag event value to a string, with null becoming an empty string, and passes the
 * resulting map to Analytics.notifyViewEvent.
 */
package com.pritefen.analytics

import com.google.android.gms.tagmanager.CustomTagProvider
import androidx.annotation.Keep
import com.comscore.Analytics

@Keep
class ComscoreEventTransmitter : CustomTagProvider {
    override fun execute(events: Map<String, Any?>) {
        val aggregated = events.mapValues { entry ->
            entry.value?.toString() ?: ""
        }
        Analytics.notifyViewEvent(aggregated)
    }
}
