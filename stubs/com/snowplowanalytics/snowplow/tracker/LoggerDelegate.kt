// Stand-in for the Snowplow Android tracker (its v2+ API is not served): where the tracker writes its log.
package com.snowplowanalytics.snowplow.tracker

interface LoggerDelegate {
    fun error(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun verbose(tag: String, msg: String)
}
