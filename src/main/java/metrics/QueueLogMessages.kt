/*
 * Builds WARN-level LogMessage objects for queue-file failures: one for a failed poll and one for
 * a failed read. Each carries the exception and an event name.
 */
package metrics

import android.util.Log
import com.criteo.publisher.logging.LogMessage

internal object QueueLogMessages {

  @JvmStatic
  fun createPollingErrorLog(exception: Exception) = LogMessage(
      Log.WARN,
      "Error when polling element from queue file",
      exception,
      "onErrorWhenPollingQueueFile"
  )

  @JvmStatic
  fun createStaleQueueLog(exception: Throwable) = LogMessage(
      Log.WARN,
      "Error while reading queue file. Recovering by recreating it or using in-memory queue",
      exception,
      "onRecoveringFromStaleQueueFile"
  )

}
