package app.ads

import admanager.AdManager
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.base.view.AdContainer

/**
 * Makes the view of one ad slot: the slot's container, which shows its loading label until the
 * network of [config] reports the ad or an error; a disabled slot hides itself. Every event also
 * reaches [listener].
 */
fun AdManager.createAdView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    config: advertising.config.AdConfig,
    listener: AdListener,
): AdContainer {
    val container = AdContainer.create(context)
    val slotListener = object : AdListener {
        override fun onAdEvent(event: AdEvent2) {
            when (event) {
                is AdEvent2.AdUiEvent.AdReceived -> container.showAd()
                is AdEvent2.AdError -> container.showError()
                else -> {}
            }
            listener.onAdEvent(event)
        }
    }
    val ad = load(context, lifecycleOwner, config, slotListener)
    when {
        config is advertising.config.AdConfig.Disabled -> container.hide()
        ad != null -> container.addAdView(ad)
    }
    return container
}
