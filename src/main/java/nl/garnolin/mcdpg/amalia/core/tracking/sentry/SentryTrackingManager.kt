/*
 * Turns player events into timed Sentry transactions for production loading, ad loading and
 * content preparation, and adds data about the current media source to reports. Each hook builds
 * its key from the media source's uniqueIdentifier, with orUnknown as the fallback. A start and
 * its end must therefore see the same source to pair in SentryHandler. onUpdateMediaSource fills
 * SentryContext's user data by category, and exceptions are sent after their details are attached.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.sentry

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import io.sentry.Sentry
import io.sentry.SpanStatus
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.model.Ad
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.core.data.api.call.ResultWrapper
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.core.ext.orUnknown
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.productionInfo
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import retrofit2.Response
import xj.a_2

class SentryTrackingManager(val stateMachine: StateMachine) {

    /**
     * The transaction names become Sentry transaction names and the first half of SentryHandler's
     * keys. The PROPERTY_ and CONTEXT values are the categories passed to addOthers.
     */
    companion object {
        const val TRANSACTION_LOADING_PRODUCTION = "GetProductionInfo"
        const val TRANSACTION_LOADING_AD = "LoadAndPlayAd"
        const val TRANSACTION_LOADING_CONTENT = "LoadAndPlayContent"

        const val CONTEXT = "context"
        const val PROPERTY_SRC = "src"
        const val PROPERTY_SRC_EXTRA = "srcExtra"
        const val PROPERTY_THEME = "theme"
        const val PROPERTY_MEDIA_ID = "mediaId"
        const val PROPERTY_AD_TAG_PROPERTIES = "adTagProperties"
        const val PROPERTY_PRODUCTION_INFO = "productionInfo"
        const val PROPERTY_PLAYBACK_OPTIONS = "playbackOptions"
        const val PROPERTY_EXCEPTION = "exception"
    }


    /**
     * Set when content starts buffering before it is prepared, so that onContentReady ends the
     * content measurement only once per preparation.
     */
    private var isPreparing: Boolean = false

    fun onStartFetchProduction() {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        SentryHandler.startMeasurement(key, TRANSACTION_LOADING_PRODUCTION)
    }

    fun onStartFetchAdTag() {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        SentryHandler.startMeasurement(key, TRANSACTION_LOADING_AD)
    }

    fun onStartAdPlayback() {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        SentryHandler.endMeasurement(key, TRANSACTION_LOADING_AD)
    }

    /**
     * Only failures end the measurement here. A successful fetch leaves the ad transaction open
     * until playback starts or an ad error arrives.
     */
    fun onFetchAdTagResult(result: ResultWrapper<Response<Ad.Target>>) {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        when (result) {
            is ResultWrapper.GenericError -> {
                // The HTTP code maps to a span status, with UNKNOWN_ERROR when it has no match.
                // For example, 404 gives NOT_FOUND.
                SentryHandler.endMeasurement(key, TRANSACTION_LOADING_AD, SpanStatus.fromHttpStatusCode(result.code, SpanStatus.UNKNOWN_ERROR))
            }
            is ResultWrapper.NetworkError -> {
                SentryHandler.endMeasurement(key, TRANSACTION_LOADING_AD, SpanStatus.INTERNAL_ERROR)
            }
        }

    }

    fun onFetchProductionResult(result: ResultWrapper<Response<ProductionInfo>>) {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        when (result) {
            is ResultWrapper.GenericError -> {
                SentryHandler.endMeasurement(key, TRANSACTION_LOADING_PRODUCTION, SpanStatus.fromHttpStatusCode(result.code, SpanStatus.UNKNOWN_ERROR))
            }
            is ResultWrapper.NetworkError -> {
                SentryHandler.endMeasurement(key, TRANSACTION_LOADING_PRODUCTION, SpanStatus.INTERNAL_ERROR)
            }
            is ResultWrapper.Success -> {
                SentryHandler.endMeasurement(key, TRANSACTION_LOADING_PRODUCTION, SpanStatus.OK)
            }
        }

    }

    fun onAdError(it: AdErrorEvent?) {
        val key = stateMachine.state.mediaSource?.uniqueIdentifier.orUnknown()
        // If the ad transaction has already finished, this call finds nothing open and has no
        // effect.
        SentryHandler.endMeasurement(key, TRANSACTION_LOADING_AD, SpanStatus.INTERNAL_ERROR, it?.error?.cause)
    }

    fun onContentBuffering(state: ContentState) {
        // Buffering after preparation starts nothing, and repeated buffering before it restarts
        // the measurement. For example, a buffer while unprepared starts timing, a ready while
        // prepared ends it, and a later buffer with isPrepared true is ignored.
        if (!state.isPrepared) {
            isPreparing = true

            val key = state.mediaSource?.uniqueIdentifier.orUnknown()
            SentryHandler.startMeasurement(key, TRANSACTION_LOADING_CONTENT)
        }
    }

    fun onContentReady(state: ContentState) {
        val key = state.mediaSource?.uniqueIdentifier.orUnknown()
        if (state.isPrepared && isPreparing) {
            isPreparing = false
            SentryHandler.endMeasurement(key, TRANSACTION_LOADING_CONTENT)
        }
    }

    fun onUpdateMediaSource(mediaSource: AmaliaMediaSource?) {
        mediaSource?.let {
            // with makes SentryContext the receiver, so addOthers and the bare toMap() below are
            // SentryContext's members, not the media source's.
            with(SentryContext) {
                Sentry.addBreadcrumb(mediaSource.uniqueIdentifier)

                Sentry.setTag(PROPERTY_MEDIA_ID, mediaSource.uniqueIdentifier)
                addOthers(PROPERTY_SRC, it.toMap())
                addOthers(PROPERTY_PLAYBACK_OPTIONS, it.playbackOptions.toMap())
                // When production info or extra is absent, addOthers is still called for that
                // category, with an empty map.
                addOthers(PROPERTY_PRODUCTION_INFO, it.productionInfo?.toMap() ?: hashMapOf())
                addOthers(CONTEXT, toMap())
                addOthers(PROPERTY_SRC_EXTRA, it.extra?.toMap() ?: hashMapOf())

                val adProperties = hashMapOf<String, Any>()
                // Copied into a HashMap<String, Any>, the type that addOthers takes.
                adProperties.putAll(a_2.f(stateMachine.playerManager.key))

                addOthers(PROPERTY_AD_TAG_PROPERTIES, adProperties)
            }
        } ?: run {
            // A null source still overwrites the previous mediaId tag, so reports don't keep the
            // old value.
            Sentry.setTag(PROPERTY_MEDIA_ID, "<Unknown>")
        }
    }

    fun onAmaliaException(exception: AmaliaException) {
        // Attached before sending so that the exception's details are on the user when the
        // exception is captured.
        SentryContext.addOthers(PROPERTY_EXCEPTION, exception.toMap())
        sendException(exception)
    }

    fun sendException(exception: Exception) {
        if (MCDPGConfiguration.logAnalyticsEvents) {
            log("[SentryTrackingManager] Send Exception $exception")
        }
        SentryHandler.sendException(exception)
    }
}
