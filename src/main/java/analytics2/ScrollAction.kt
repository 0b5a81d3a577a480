package analytics2

/**
 * Represents actions related to screen scrolling for analytics tracking.
 *
 * This sealed class simplifies scroll tracking.
 */
internal sealed class ScrollAction {

  /**
   * Updates the current scroll position with new tracking data.
   *
   * @param percentage Current scroll percentage
   * @param elementInViewId ID of the element currently in view
   * @param elementInViewIndex Index of the element in the list
   * @param articleElementIdInView ID of the specific article element
   * @param totalItemsNumber Total number of elements to track
   */
  data class UpdateScrollPercentage(
    val percentage: Int,
    val elementInViewId: String?,
    val elementInViewIndex: Int,
    val articleElementIdInView: String?,
    val totalItemsNumber: Int,
  ) : ScrollAction()

  /**
   * Cleans up all scroll tracking data and resets it to its initial state.
   */
  data object CleanUpScrollUpdates : ScrollAction()

  /**
   * Sets the analytics data for scroll tracking.
   *
   * @param analyticsData The analytics data to associate with the scroll event
   */
  data class SetAnalyticsData(val analyticsData: List<Map<String, Any?>>) : ScrollAction()

  /**
   * Marks that the user has reached the end of the article.
   */
  data object EndReached : ScrollAction()
}
