package analytics2

/**
 * Interface for handling and processing analytics events.
 */
interface EventListener {
  /**
   * Called when an analytics event is tracked.
   *
   * @param eventKey The name/identifier of the event being tracked
   * @param bundle Map containing event parameters and properties
   */
  fun track(eventKey: String, bundle: HashMap<String, Any?>)
}
