/*
 * Models SDK lifecycle steps and per-ad milestones as a closed set of event types, each returning
 * a fixed readable message from describe(). Plain subclasses compare by identity, so two instances
 * never compare equal, while IdentifiedEvent subclasses are data classes compared by identifier.
 * Every instance records its creation time.
 */
package performance

import dates.DateFormatter
import java.util.Date

sealed class PerformanceEvent {

  /**
   * Formatted once when the event object is constructed, so it reflects creation time rather than
   * when a consumer later receives the event.
   */
  private val timestamp: String = DateFormatter.format(Date())

  abstract fun describe(): String

  /**
   * Routes string conversion to describe(), so interpolating a plain subclass prints its message.
   */
  override fun toString() = describe()

  class SdkInitialising : PerformanceEvent() {
    private val message = "SDK is initialising"
    override fun describe() = message
  }

  class SdkInitialised : PerformanceEvent() {
    private val message = "SDK is initialised"
    override fun describe() = message
  }

  class ConfigLoading : PerformanceEvent() {
    private val message = "Config is loading"
    override fun describe() = message
  }

  class ConfigLoaded : PerformanceEvent() {
    private val message = "Config is loaded"
    override fun describe() = message
  }

  class HeaderBiddingWarmupStarted : PerformanceEvent() {
    private val message = "Header Bidding warmup started"
    override fun describe() = message
  }

  class HeaderBiddingWarmupFinished : PerformanceEvent() {
    private val message = "Header Bidding warmup finished"
    override fun describe() = message
  }

  /**
   * These data classes generate their own toString over the inherited one, so toString gives e.g.
   * AdLoaded(identifier=banner) while describe() gives "banner ad loaded"; equality compares only
   * identifier, never the timestamp.
   */
  sealed class IdentifiedEvent : PerformanceEvent() {
    data class AdRequestSent(val identifier: String?) : IdentifiedEvent() {
      /**
       * Built once at construction; a null identifier renders literally, giving "null ad request
       * sent".
       */
      private val message = "$identifier ad request sent"
      override fun describe() = message
    }

    data class AdHeaderBiddingFinished(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier ad header bidding finished"
      override fun describe() = message
    }

    data class AdHeaderBiddingStarted(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier ad header bidding started"
      override fun describe() = message
    }

    data class AdWebViewLoaded(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier ad webview loaded"
      override fun describe() = message
    }

    data class AdDidStartLoading(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier did start loading"
      override fun describe() = message
    }

    data class AdLoaded(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier ad loaded"
      override fun describe() = message
   }

    data class AdImpression(val identifier: String?) : IdentifiedEvent() {
      private val message = "$identifier ad impression"
      override fun describe() = message
    }
  }
}
