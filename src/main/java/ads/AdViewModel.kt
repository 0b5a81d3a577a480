package ads

import admanager.AdManager
import ads.banner2.AdvertisementHandler
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * ViewModel that loads ads by index
 */
class AdViewModel(
    private val adManager: AdManager
) : ViewModel() {

    // StateFlow to hold the current state of all ads
    private val _adState: MutableStateFlow<AdState> = MutableStateFlow(AdState())
    val adState: StateFlow<AdState> = _adState

    /**
     * Load an ad at the specified index using the given config
     */
    fun loadAd(viewLifecycleOwner: LifecycleOwner, index: Int, context: Context, config: Map<String, Any?>) {
        // Don't reload if we already have an ad at this index
        if (_adState.value.ads.containsKey(index)) return

        // The guard above only sees indices that have already emitted. Two calls for the same
        // index before the first emission both start a flow.
        AdvertisementHandler.getAdViewFlow(config, index, context, adManager, viewLifecycleOwner)
            .onEach { adState ->
                when (adState) {
                    is ads.banner2.AdState2.UnhandledAdClick -> {
                        // Update unhandled ad URL
                        while (true) {
                            val currentState = _adState.value
                            // A click only replaces the URL. A newer click overwrites an earlier
                            // one that has not been cleared.
                            if (_adState.compareAndSet(
                                    currentState, currentState.copy(unhandledAdUrl = adState.url)
                                )
                            ) break
                        }
                    }
                    else -> {
                        // Update ad for this index
                        while (true) {
                            // Re-read on each retry, so an update made by another caller between
                            // the read and compareAndSet is kept rather than overwritten.
                            val currentState = _adState.value
                            // The map is copied so the previous state, which compareAndSet
                            // compares by equals, is never mutated.
                            val updatedAds = currentState.ads.toMutableMap()
                            updatedAds[index] = adState
                            if (_adState.compareAndSet(
                                    currentState, currentState.copy(ads = updatedAds)
                                )
                            ) break
                        }
                    }
                }
            }
            .catch { e ->
                // Log the error and maintain the current state
                e.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Clear all ads and the unhandled ad URL
     */
    fun clearAds() {
        // Use CompareAndSet until successful
        while (true) {
            val currentState = _adState.value
            val newState = currentState.copy(
                ads = emptyMap(), unhandledAdUrl = null
            )
            // Ads and the URL are cleared in one atomic step, so no observer sees only one of them
            // cleared.
            if (_adState.compareAndSet(currentState, newState)) break
        }
    }

    /**
     * Clear the unhandled ad URL
     */
    fun clearUnhandledAdUrl() {
        // Use CompareAndSet until successful
        while (true) {
            val currentState = _adState.value
            val newState = currentState.copy(
                unhandledAdUrl = null
            )
            if (_adState.compareAndSet(currentState, newState)) break
        }
    }
}
