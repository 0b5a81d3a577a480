/*
 * Enriches analytics events and fans them out to every registered AnalyticsListener, while
 * property, key-clearing and collection calls are passed straight through. A screen_info event
 * stores its page fields in pageInfo, and every later event copies those fields in, so the most
 * recent trackScreen call sets the page context for the events that follow. Each event is also
 * given login state, push token, pageViewId and any missing context-provider params. Null values
 * are then dropped. On screen_info, a database-backed check may emit qualitative_reach_achieved
 * once.
 */
package analytics2

import android.content.Context
import ads.context.ContextProvider
import ads.context.ContextProviderHolder
import app.section.teasers.TeaserInfoCache
import authentication.AuthenticationService
import com.dallania.module.network.model.TeaserInfo
import com.pritefen.db.AppDatabase
import com.pritefen.extension.filterNotNullValues
import com.pritefen.extension.getAppComponent
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Central analytics tracking service for the app.
 *
 * This service manages app analytics setup, user tracking, and event reporting.
 *
 * - It's tied-up to the `AuthenticationService`, to get the account id.
 * - It also keeps track of the `logged_in` status of the user.
 */
object AnalyticsService2 {

  /**
   * A HashSet, so adding an equal listener again has no effect, and listeners are called in set
   * iteration order rather than registration order.
   */
  private val listeners = HashSet<AnalyticsListener>()
  /**
   * Written only by screen_info events and setPageWorldIdentifier, and emptied by clearPageInfo.
   */
  private val pageInfo = HashMap<String, Any?>()
  private var pushToken: String? = null
  private val contextProvider: ContextProvider = ContextProviderHolder

  /**
   * Written on an IO thread inside trackQualitativeReach and read on the calling thread, so the
   * early return there sees the update.
   */
  @Volatile
  private var qualitativeReachAchieved = false

  /**
   * Runs after the page fields are copied, so it always replaces a caller's logged_in. It sets
   * account_id only when logged in with a non-null userId. A null service counts as logged out.
   */
  private fun addLoginPayload(payload: HashMap<String, Any?>, authenticationService: AuthenticationService?) {
    // check 'authenticationService' to see if we're logged in, and obtain account id
    if (authenticationService != null && authenticationService.isLoggedIn()) {
      payload["logged_in"] = "yes"
      authenticationService.userId?.let { accountId ->
        payload["account_id"] = accountId
      }
    } else {
      payload["logged_in"] = "no"
    }
    pushToken?.let { token ->
      payload["push_token"] = token
    }
  }

  /**
   * Does nothing without a context or once the flag is set. Each call launches a new MainScope
   * coroutine. Only a today row whose count is exactly 2 sets the flag, so counts of 1 or 3 do not
   * fire the event.
   */
  private fun trackQualitativeReach(applicationContext: Context?) {
    if (qualitativeReachAchieved) return
    if (applicationContext != null) {
      // The database work runs on Dispatchers.IO, and the qualitative_reach_achieved event is then
      // tracked back on the main thread.
      MainScope().launch(block = {
        var reached = false
        withContext(Dispatchers.IO) {
          val today = LocalDate.now().toString()
          val screenDao = AppDatabase.getDatabase(applicationContext).screenInfoDao
          screenDao.setCurrentDate(today)
          val item = screenDao.getByDate(today)
          item?.let { dbItem ->
            if (dbItem.count == 2) {
              qualitativeReachAchieved = true
              reached = true
            }
          }
        }
        if (reached) {
          // Tracked without a context, so addLoginPayload reports logged_in as "no" for this
          // event.
          track("qualitative_reach_achieved", HashMap())
        }
      })
    }
  }

  fun addListener(strategy: AnalyticsListener) {
    listeners.add(strategy)
  }

  fun clearPageInfo() {
    pageInfo.clear()
  }

  /**
   * Returns null when "value" is missing or is not a Map. The key and value types are not checked
   * at runtime.
   */
  fun extractScreenInfo(screenInfoFromMobileApi: Map<String, Any?>): Map<String, Any?>? {
    return screenInfoFromMobileApi["value"] as? Map<String, Any?>
  }

  fun trackClicks(map: HashMap<String, Any?>) {
    track("clicks", map)
  }

  /**
   * Mutates the caller's map. For screen_info, a missing pageViewId starts a new session id, and
   * the four page fields are saved, as null when absent. For other keys, those four fields in the
   * map are overwritten with the saved values.
   */
  fun track(key: String, analyticsMap: HashMap<String, Any?>, context: Context? = null, pageViewId: String? = null) {
    if (key == "screen_info") {
      if (pageViewId == null) {
        SessionId.regenerateSessionId()
      }
      pageInfo["page_type"] = analyticsMap["page_type"]
      pageInfo["page_navpath"] = analyticsMap["page_navpath"]
      pageInfo["page_category"] = analyticsMap["page_category"]
      pageInfo["page_screen_name"] = analyticsMap["page_screen_name"]
      trackQualitativeReach(context)
    } else {
      analyticsMap["page_type"] = pageInfo["page_type"]
      analyticsMap["page_navpath"] = pageInfo["page_navpath"]
      analyticsMap["page_category"] = pageInfo["page_category"]
      analyticsMap["page_screen_name"] = pageInfo["page_screen_name"]
    }
    analyticsMap["page_world_identifier"] = pageInfo["page_world_identifier"]
    analyticsMap["pageViewId"] = pageViewId ?: SessionId.sessionId

    val authenticationService = context?.getAppComponent()
    addLoginPayload(analyticsMap, authenticationService)

    // Params fill only keys that are absent or null, so values already in the map win.
    contextProvider.getParams()?.forEach { (paramKey, value) ->
      if (analyticsMap[paramKey] == null) {
        analyticsMap[paramKey] = value
      }
    }
    // This single filtered copy is handed to every listener.
    val mapToTrack = HashMap<String, Any?>(analyticsMap.filterNotNullValues())
    listeners.forEach { sm ->
      sm.track(key, mapToTrack)
    }
  }

  fun trackMenuClick(map: HashMap<String, Any?>) {
    track("menu_click", map)
  }

  fun trackQualityView(articleId: String, scrollPercentage: Int) {
    track(
      "quality_view",
      hashMapOf<String, Any?>(
        "scroll" to scrollPercentage,
        "content_id" to articleId,
      )
    )
  }

  /**
   * Maps in analyticsData are merged in list order, so a later map overrides an earlier one. The
   * fixed keys below then override both. Null element fields are stored but are removed later in
   * track.
   */
  fun trackScreenLeave(
    teaserInfo: List<TeaserInfo>? = null,
    pageViewId: String? = null,
    scrollPercentage: Int? = null,
    secondsActive: Long? = null,
    secondsPaused: Long? = null,
    elementInViewId: String? = null,
    articleElementInViewId: String? = null,
    elementInViewIndex: Int? = null,
    elementTotal: Int? = null,
    analyticsData: List<Map<String, Any?>>? = null,
  ) {
    // Resolving the id once makes the teaser cache key, pageLogId and pageViewId all match.
    val resolvedPageViewId = pageViewId ?: SessionId.sessionId

    teaserInfo?.let {
      TeaserInfoCache.putTeasers(resolvedPageViewId, it)
    }

    val map = HashMap<String, Any?>().apply {
      analyticsData?.forEach { item ->
        item.forEach { (key, value) -> put(key, value) }
      }
      put("pageLogId", resolvedPageViewId)
      put("last_element_in_view", elementInViewId)
      put("last_article_element_in_view", articleElementInViewId)
      secondsActive?.let { put("time_active", it) }
      secondsPaused?.let { put("time_paused", it) }
      put("element_in_view_index", elementInViewIndex)
      put("element_total", elementTotal)
      scrollPercentage?.let { put("scroll_reached", it) }
    }

    track(
      "screen_leave",
      map,
      pageViewId = resolvedPageViewId,
    )
  }

  fun trackTeaserClick(map: HashMap<String, Any?>) {
    track("teaser_click", map)
  }

  fun clearKey(key: String) {
    listeners.forEach { sm ->
      sm.clearKey(key)
    }
  }

  fun setCollectionEnabled(analyticsCollection: Boolean) {
    listeners.forEach { sm ->
      sm.setCollectionEnabled(analyticsCollection)
    }
  }

  /**
   * Sets a user property on every listener; no event is tracked.
   */
  fun trackRegionSelected(value: String) {
    listeners.forEach { sm ->
      sm.setProperty("region_selected", value)
    }
  }

  fun setProperty(key: String, value: String) {
    listeners.forEach { sm ->
      sm.setProperty(key, value)
    }
  }

  /**
   * Tracks screen view analytics with enriched metadata.
   *
   * This method sends screen tracking data to all registered analytics services.
   *
   * @param bundle Analytics data to be sent with the event
   * @param context Context used to look up the login state and to record qualitative reach
   * @param pageViewId A unique identifier for the page view (optional, defaults to null)
   */
  fun trackScreen(bundle: HashMap<String, Any?>, context: Context, pageViewId: String? = null) {
    // The context is non-null here, so every screen view runs the qualitative-reach check.
    track("screen_info", bundle, context, pageViewId)
  }

  fun setPushToken(pushToken: String) {
    this.pushToken = pushToken
  }

  /**
   * Attached to every event, including screen_info, and not reset by trackScreen. Only
   * clearPageInfo removes it.
   */
  fun setPageWorldIdentifier(worldIdentifier: String?) {
    pageInfo["page_world_identifier"] = worldIdentifier
  }
}
