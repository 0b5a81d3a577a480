package nl.garnolin.mcdpg.amalia.player.modern.ad.settings

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.model.AdSettings
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.AdApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The brand's ad settings. [init] loads the cached settings and, when there are none or they are
 * too old, fetches them from the ad service; until then, and when that fails, the defaults apply.
 */
public class AdSettingsProvider internal constructor(
    private val adApi: AdApi,
    private val adSettingsCache: AdSettingsCache,
    dispatcher: CoroutineDispatcher,
) {
    private val scope = CoroutineScope(dispatcher)

    @Volatile
    private var adSettings: AdSettings? = null

    public fun init() {
        scope.launch {
            adSettings = adSettingsCache.get() ?: fetch()
        }
    }

    public fun getAdSettings(): AdSettings = adSettings ?: AdSettings.default

    private suspend fun fetch(): AdSettings? =
        when (val result = adApi.getAdSettings()) {
            is AmaliaResult.Failure -> null
            is AmaliaResult.Success -> AdSettings(
                maxRedirects = result.value.maxRedirects ?: AdSettings.default.maxRedirects,
                loadVideoTimeout = result.value.loadVideoTimeout ?: AdSettings.default.loadVideoTimeout,
            ).also { adSettingsCache.set(it) }
        }
}
