package analytics2

/**
 * Internal event listener that forwards analytics events to the [AnalyticsService2].
 *
 * @see EventListener
 * @see AnalyticsService2
 */
internal class ServiceEventListener : EventListener {

  /**
   * Tracks an analytics event by forwarding it to [AnalyticsService2].
   *
   * @param eventKey The name/identifier of the event being tracked
   * @param bundle Map containing event parameters and properties
   */
  override fun track(eventKey: String, bundle: HashMap<String, Any?>) {
    // No context or pageViewId is passed, so the event reports logged_in as no and uses the
    // current session id.
    AnalyticsService2.track(eventKey, bundle)
  }
}
