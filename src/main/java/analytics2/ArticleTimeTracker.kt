/*
 * Follows one article's lifecycle to measure time in and out of pause and to gather scroll state.
 * It sends both as an article_time_scroll event plus a screen_leave event through
 * AnalyticsService2. The first onResume marks the start, and each onPause/onResume pair adds the
 * gap to activeMillis. onStop or flush calls sendSummary, and any scroll action re-arms it after a
 * send. For advertorials, one quality_view at 25 is also sent once scroll passes 25%.
 */
package analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tracks active reading time while an article is open.
 *
 * Timer starts on [onResume] and pauses on [onPause].
 * Scroll events sent via [onScrollAction] are stored and attached to the summary
 * when [sendSummary] fires, so all data goes out in a single event.
 *
 * [sendSummary] is called from [onStop] and from [flush].
 * [summarySent] prevents double-sending if both fire.
 */
internal class ArticleTimeTracker(private val articleId: String) : DefaultLifecycleObserver {

  private var advertorial = false
  private var resumedAt: Long? = null
  private var pausedAt: Long? = null
  /**
   * Despite the name, this sums paused stretches: each is the time from markPaused to the next
   * resume or summary.
   */
  private var activeMillis: Long = 0
  private var scrollEndReached = false

  // Scroll percentage event — fires once per article when advertorial reaches 25%
  private var scrollMilestoneSent = false

  // All-article scroll state
  private var maxScrollPercentage = 0
  private var elementInViewId: String? = null
  private var articleElementInViewId: String? = null
  private var elementInViewIndex = 0
  private var elementTotal = 0
  private var summarySent = false
  /**
   * Maps an element id to the distinct indices seen for it, or to null when it was first seen with
   * an article element in view.
   */
  private var elementIds = HashMap<String?, Set<Int>?>()
  private var analyticsData: List<Map<String, Any?>>? = null

  private fun startActiveTimer() {
    if (resumedAt == null) {
      resumedAt = System.currentTimeMillis()
    } else {
      accumulateActiveTime()
    }
  }

  private fun markPaused() {
    if (pausedAt == null) {
      pausedAt = System.currentTimeMillis()
    }
  }

  private fun accumulateActiveTime() {
    pausedAt?.let {
      activeMillis += System.currentTimeMillis() - it
      pausedAt = null
    }
  }

  private fun sendTimeEvent(secondsActive: Long, secondsPaused: Long) {
    AnalyticsService2.track(
      key = "article_time_scroll",
      analyticsMap = hashMapOf(
        "content_id" to articleId,
        "time_active" to secondsActive,
        "time_paused" to secondsPaused,
        "scroll_article_end_reached" to scrollEndReached,
      ),
    )
  }

  private fun trackScrollMilestone(scrollPercentage: Int) {
    if (!advertorial || scrollMilestoneSent) return
    AnalyticsService2.trackQualityView(articleId, scrollPercentage)
    scrollMilestoneSent = true
  }

  private fun sendScrollUpdate(
    scrollPercentage: Int,
    secondsActive: Long,
    secondsPaused: Long,
    elementInViewId: String?,
    articleElementInViewId: String?,
    elementInViewIndex: Int,
    elementTotal: Int,
    analyticsData: List<Map<String, Any?>>?,
  ) {
    AnalyticsService2.trackScreenLeave(
      scrollPercentage = scrollPercentage,
      secondsActive = secondsActive,
      secondsPaused = secondsPaused,
      elementInViewId = elementInViewId,
      articleElementInViewId = articleElementInViewId,
      elementInViewIndex = elementInViewIndex,
      elementTotal = elementTotal,
      analyticsData = analyticsData,
    )
  }

  /**
   * Records scroll state and attaches it to the summary when [sendSummary] fires.
   * Does not fire any analytics event on its own — everything goes out in one batch.
   */
  fun onScrollAction(action: ScrollAction) {
    // Any scroll action re-arms sendSummary, so a later onStop or flush can send again.
    summarySent = false

    when (action) {
      is ScrollAction.UpdateScrollPercentage -> {
        maxScrollPercentage = maxOf(maxScrollPercentage, action.percentage)
        action.elementInViewId?.let { id -> elementInViewId = id }
        action.articleElementIdInView?.let { id -> articleElementInViewId = id }
        elementInViewIndex = action.elementInViewIndex
        elementTotal = action.totalItemsNumber

        action.elementInViewId?.let { id ->
          val set = elementIds[id] ?: if (action.articleElementIdInView == null) emptySet() else null
          elementIds[id] = set?.toMutableSet()?.apply { add(action.elementInViewIndex) }
        }
      }
      is ScrollAction.CleanUpScrollUpdates -> {
        maxScrollPercentage = 0
        elementInViewId = null
        articleElementInViewId = null
        elementInViewIndex = 0
        elementIds = HashMap()
        elementTotal = 0
      }
      is ScrollAction.SetAnalyticsData -> {
        analyticsData = action.analyticsData
      }
      is ScrollAction.EndReached -> {
        scrollEndReached = true
      }
    }
  }

  private fun sendSummary() {
    // Runs before the summarySent check, so an open pause is closed even when nothing is sent.
    accumulateActiveTime()
    if (summarySent) return
    // Nothing is sent if onResume never ran.
    val resumed = resumedAt ?: return
    // Trace: resume at 0s, pause at 10s, resume at 30s, pause at 40s, stop at 41s gives
    // activeMillis 21000 and elapsed 20000. So time_active is 20 and time_paused is 21.
    val elapsed = System.currentTimeMillis() - resumed - activeMillis
    val totalSeconds = (elapsed / 1000)
    val activeSeconds = activeMillis / 1000

    val currentElementInViewId = elementInViewId

    val index = elementIds[currentElementInViewId]?.size
    // With {2, 5} stored for "list", the id is sent as "list_2". Without a set, the bare id is
    // sent.
    val finalElementInViewId = index?.let { "${currentElementInViewId}_$it" } ?: currentElementInViewId
    sendTimeEvent(
      secondsActive = totalSeconds,
      secondsPaused = activeSeconds
    )
    sendScrollUpdate(
      scrollPercentage = maxScrollPercentage,
      secondsActive = totalSeconds,
      secondsPaused = activeSeconds,
      elementInViewId = finalElementInViewId,
      articleElementInViewId = articleElementInViewId,
      elementInViewIndex = elementInViewIndex,
      elementTotal = elementTotal,
      analyticsData = analyticsData,
    )

    // Strictly greater: a maximum of exactly 25 does not trigger the milestone.
    if (maxScrollPercentage > 25) {
      trackScrollMilestone(25)
    }

    summarySent = true
  }

  fun flush() {
    sendSummary()
  }

  fun setAdvertorial(isAdvertorial: Boolean) {
    advertorial = isAdvertorial
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    markPaused()
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    startActiveTimer()
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    sendSummary()
  }
}
