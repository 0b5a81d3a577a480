package push

import android.content.Context
import analytics2.AnalyticsService2
import com.pritefen.deeplink.PushPayload

abstract class PushAnalytics {

    companion object {
        /**
         * Tracking depends only on action and the payload's tracking params.
         */
        fun trackOpen(context: Context?, action: String, payload: PushPayload) {
            AnalyticsService2.track(action, payload.toTrackingParams())
        }
    }

}
