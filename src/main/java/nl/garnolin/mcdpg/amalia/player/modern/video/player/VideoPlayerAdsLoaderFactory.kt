/*
 * Builds IMA ads loaders from the ad settings and the SDK settings. The ad settings are fetched
 * once when the factory is constructed and reused for every loader. Each create call makes a new
 * loader with its own listeners, a media load timeout and fresh IMA SDK settings holding the
 * language and the redirect limit.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.player

import android.content.Context

import androidx.media3.exoplayer.ima.ImaAdsLoader

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

import nl.garnolin.mcdpg.amalia.model.AdSettings
import nl.garnolin.mcdpg.amalia.player.modern.ad.settings.AdSettingsProvider
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

class VideoPlayerAdsLoaderFactory(
    private val context: Context,
    private val sdkFactory: ImaSdkFactory,
    private val sdkSettings: AmaliaSdkSettings,
    adSettingsProvider: AdSettingsProvider
) {
    /**
     * Fetched a single time, so every loader from this factory uses these same values.
     */
    private val adSettings: AdSettings = adSettingsProvider.getAdSettings()

    private fun createSdkSettings(): ImaSdkSettings {
        // A new settings object is created for each loader rather than shared between loaders.
        return sdkFactory.createImaSdkSettings().apply {
            language = sdkSettings.language
            maxRedirects = adSettings.maxRedirects
        }
    }

    /**
     * The listeners receive the loader's ad events and errors, for example a VideoPlayerAdListener
     * that turns them into state actions.
     */
    fun create(
        eventListener: AdEvent.AdEventListener,
        errorListener: AdErrorEvent.AdErrorListener
    ): ImaAdsLoader {
        // The load timeout is narrowed to Int because the builder takes milliseconds as an Int.
        return ImaAdsLoader.Builder(context)
            .setAdEventListener(eventListener)
            .setAdErrorListener(errorListener)
            .setMediaLoadTimeoutMs(adSettings.loadVideoTimeout.toInt())
            .setImaSdkSettings(createSdkSettings())
            .build()
    }
}
