// Stand-in for the Snowplow Android tracker (its v2+ API is not served): creates the tracker that sends events to the collector.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController

object Snowplow {

    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: Configuration
    ): TrackerController {
        val trackerConfiguration = configurations.filterIsInstance<TrackerConfiguration>().firstOrNull()
            ?: TrackerConfiguration(context.packageName)
        return TrackerController(namespace, network, trackerConfiguration, configurations.toList())
    }
}
