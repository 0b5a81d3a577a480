package analytics2

/**
 * Interface for handling analytics events and user properties.
 *
 * Registered listeners receive every event tracked by [AnalyticsService2].
 */
interface AnalyticsListener {
  /**
   * Tracks an analytics event with associated parameters.
   *
   * @param key The name/identifier of the event to track
   * @param map Map containing event parameters/properties
   */
  fun track(key: String, map: HashMap<String, Any?>)

  /**
   * Sets a user property.
   *
   * @param key The property name
   * @param value The property value
   */
  fun setProperty(key: String, value: String)

  /**
   * Removes a previously set property for this user
   *
   * @param key The property name
   */
  fun clearKey(key: String)

  /**
   * Controls whether analytics data collection is enabled.
   *
   * @param analyticsCollection true to enable collection, false to disable
   */
  fun setCollectionEnabled(analyticsCollection: Boolean)
}
