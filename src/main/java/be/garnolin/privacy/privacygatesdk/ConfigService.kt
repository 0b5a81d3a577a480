/*
 * Keeps SDK settings in the app's default shared preferences. Construction launches one background
 * refresh that fetches config through the client and writes its values in a single edit. The
 * getters read preferences on each access, so they return stored or default values until that
 * write lands.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import be.garnolin.privacy.privacygatesdk.client.config.ConfigClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

class ConfigService internal constructor(
  internal val configClient:  ConfigClient,
  context: Context,
  private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + exceptionHandler)
) {

  internal val preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)
  private val mutex = Mutex()

  /**
   * The refresh is launched without waiting, so the getters can be read before it finishes.
   */
  init {
    refreshConfig()
  }

  /**
   * Falls back to 300, and the two timeouts below to 3000, while nothing is stored yet.
   */
  val cacheDuration: Int get() = preferenceManager.getInt(CONFIG_CACHE_DURATION, 300)

  val fetchConsentTimeout: Long
    get() = preferenceManager.getLong(
      CONFIG_FETCH_CONSENT_TIMEOUT,
      3000
    )
  val webViewTimeout: Long
    get() = preferenceManager.getLong(
      CONFIG_WEBVIEW_TIMEOUT,
      3000
    )

  private fun refreshConfig() {
    coroutineScope.launch {
      try {
        mutex.withLock {
          // withTimeout counts milliseconds; when it expires, its TimeoutCancellationException is
          // an Exception, so the catch below logs it rather than letting it reach the scope.
          withTimeout(30000) {
            configClient
              .fetch()
              ?.let {
                // A null fetch result skips this block and keeps earlier values; apply commits the
                // edit asynchronously.
                preferenceManager
                  .edit()
                  .putLong(CONFIG_FETCH_CONSENT_TIMEOUT, it.fetchConsentTimeout)
                  .putLong(CONFIG_FETCH_INTEGRATOR_CONFIG_TIMEOUT, it.fetchIntegratorConfigTimeout)
                  .putLong(CONFIG_WEBVIEW_TIMEOUT, it.webViewTimeout)
                  .putInt(CONFIG_CACHE_DURATION, it.cacheDuration)
                  .apply()
              }
          }
        }
      } catch (e: Exception) {
        Log.w("PRIVACY_GATE_SDK", "Refreshing config failed", e)
      }
    }
  }

  companion object {
    private const val CONFIG_FETCH_CONSENT_TIMEOUT = "dpg-pg-sdk-config-fetch-consent-timeout"
    private const val CONFIG_FETCH_INTEGRATOR_CONFIG_TIMEOUT =
      "dpg-pg-sdk-config-fetch-integrator-config-timeout"
    private const val CONFIG_WEBVIEW_TIMEOUT = "dpg-pg-sdk-config-webview-timeout"
    private const val CONFIG_CACHE_DURATION = "dpg-pg-sdk-config-cache-duration"
  }
}
