/*
 * Sends the tracker's error messages to Logcat with Log.e and discards debug and verbose messages.
 */
package logging

import android.util.Log
import com.snowplowanalytics.snowplow.tracker.LoggerDelegate

class LogcatLoggerDelegate : LoggerDelegate {
    override fun debug(tag: String, msg: String) {
    }

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun verbose(tag: String, msg: String) {
    }
}
