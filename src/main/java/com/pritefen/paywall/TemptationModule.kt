/*
 * Bridges paywall features to React Native. One method opens content in the current MainActivity.
 * The other builds a resolve request for the signed-in user and collects the resolver's flow into
 * the caller's promise. The resolver is created on first use and then shared by later resolve
 * calls.
 */
package com.pritefen.paywall

import android.app.Application
import auth.AuthRepository
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.pritefen.MainActivity
import androidx.lifecycle.lifecycleScope
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.PreferredTemplateType
import com.pellatix.temptationsdk.data.model.ResolveRequest
import datasource.TemptationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.pritefen.paywall.TemptationResolver
import utils.DeviceIdProvider

class TemptationModule(
  val reactContext: ReactApplicationContext,
  val application: Application
) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String = "TemptationModule"

  /**
   * The same data source is passed as both the second and the third resolver argument.
   */
  private val temptationResolver: TemptationResolver by lazy {
    TemptationDataSource(reactContext).let { TemptationResolver(application, it, it) }
  }

  @ReactMethod
  fun presentTemptationView(contentTypeId: String, contentId: String) {
    val currentActivity = reactContext.currentActivity as? MainActivity
    // An unknown content type id ends the call silently, and so does a current activity that is
    // not MainActivity.
    val contentType = ContentType.entries.firstOrNull { it.contentType == contentTypeId } ?: return
    currentActivity?.lifecycleScope?.launch { currentActivity.openContent(contentType, contentId) }
  }

  @ReactMethod
  fun resolve(contentId: String, zoneId: String, promise: Promise) {
    GlobalScope.launch(Dispatchers.Default) {
      // With no signed-in user, the request carries an empty user id.
      val userId = AuthRepository.AuthSession.currentUserInfo()?.sub ?: ""
      val appearance = DeviceIdProvider.currentAppearance(reactContext)

      val request = ResolveRequest(
        zoneId = zoneId,
        apiKey = "YOUR_TEMPTATION_API_KEY",
        userId = userId,
        contentId = contentId,
        appearance = appearance,
        preferredTemplateType = PreferredTemplateType.NATIVE
      )

      // collect suspends the background coroutine until the flow completes, and the collector
      // answers the promise on each emission.
      temptationResolver.getWallTemplateFlow(request).collect(
        ResolveResponseCollector(
          promise = promise,
          contentId = contentId
        )
      )
    }
  }
}
