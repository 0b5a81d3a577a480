/*
 * Stand-in for media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served): the ads
 * loader that IMA fills. An ad service is not rebuilt: this loader loads no ad. On start it tells
 * the player there are no ad breaks, so the content plays, and reports "no fill" to the listeners.
 */
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import java.io.IOException

class ImaAdsLoader private constructor(
    private val adErrorListener: AdErrorEvent.AdErrorListener?,
) : AdsLoader {

    private var player: Player? = null

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener,
    ) {
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
        val error = AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ad: no ad service")
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(IOException(error)), adTagDataSpec)
        adErrorListener?.onAdError(object : AdErrorEvent {
            override fun getError(): AdError = error
            override fun getUserRequestContext(): Any? = null
        })
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) = Unit

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) = Unit

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null

        /**
         * This stub drops the listener, whereas the library's loader passes IMA's ad events to it.
         */
        fun setAdEventListener(@Suppress("UNUSED_PARAMETER") listener: AdEvent.AdEventListener): Builder = this

        fun setAdErrorListener(listener: AdErrorEvent.AdErrorListener): Builder = apply { adErrorListener = listener }

        /**
         * This stub ignores the timeout, whereas the library applies it to IMA's media loading.
         */
        fun setMediaLoadTimeoutMs(@Suppress("UNUSED_PARAMETER") timeoutMs: Int): Builder = this

        fun setImaSdkSettings(@Suppress("UNUSED_PARAMETER") settings: ImaSdkSettings): Builder = this

        fun build(): ImaAdsLoader = ImaAdsLoader(adErrorListener)
    }
}
