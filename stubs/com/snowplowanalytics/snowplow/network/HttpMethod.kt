// Stand-in for the Snowplow Android tracker (its v2+ API is not served): how events reach the collector.
package com.snowplowanalytics.snowplow.network

enum class HttpMethod {
    GET,
    POST
}
