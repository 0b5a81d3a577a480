// Stand-in for the Snowplow Android tracker (its v2+ API is not served): the tracker, network, session and focal meter settings.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.util.TimeMeasure

interface Configuration

class NetworkConfiguration(val endpoint: String, val method: HttpMethod = HttpMethod.POST) : Configuration

class TrackerConfiguration(var appId: String) : Configuration {
    /**
     * None of these flags is read by the stub tracker, which sends the same payload whatever they
     * hold; the Snowplow tracker honours them, for example by base64-encoding entities when
     * base64encoding is true.
     */
    var base64encoding = true
    var sessionContext = true
    var platformContext = true
    var lifecycleAutotracking = false
    var screenViewAutotracking = false
    var screenContext = false
    var applicationContext = true
    var exceptionAutotracking = false
    var installAutotracking = false
    var userAnonymisation = false
    var deepLinkContext = false

    fun base64encoding(value: Boolean) = apply { base64encoding = value }
    fun sessionContext(value: Boolean) = apply { sessionContext = value }
    fun platformContext(value: Boolean) = apply { platformContext = value }
    fun lifecycleAutotracking(value: Boolean) = apply { lifecycleAutotracking = value }
    fun screenViewAutotracking(value: Boolean) = apply { screenViewAutotracking = value }
    fun screenContext(value: Boolean) = apply { screenContext = value }
    fun applicationContext(value: Boolean) = apply { applicationContext = value }
    fun exceptionAutotracking(value: Boolean) = apply { exceptionAutotracking = value }
    fun installAutotracking(value: Boolean) = apply { installAutotracking = value }
    fun userAnonymisation(value: Boolean) = apply { userAnonymisation = value }
    fun deepLinkContext(value: Boolean) = apply { deepLinkContext = value }
}

class SessionConfiguration(val foregroundTimeout: TimeMeasure, val backgroundTimeout: TimeMeasure) : Configuration

class FocalMeterConfiguration(val endpoint: String, val processUserId: ((String) -> String)? = null) : Configuration
