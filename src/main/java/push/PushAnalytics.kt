package push

import android.content.Context
import analytics2.AnalyticsService2
import com.pritefen.deeplink.PushPayload

abstract class PushAnalytics {

    companion object {
        /**
         * Tracking depends only on eventName and the payload's tracking params.
         */
        fun logEvent(context: Context?, eventName: String, payload: PushPayload) {
            AnalyticsService2.track(eventName, payload.toTrackingParams())
        }
    }

}
